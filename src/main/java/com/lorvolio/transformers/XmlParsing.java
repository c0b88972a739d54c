/*
 * Shows a fullscreen list of entries read from a raw XML resource and opens an entry's market link
 * when its row is tapped. onCreate calls setView, which on first use calls getLWPDetails. That
 * parse fills lwplist with one UserResult per lwp element and, in the same loop, appends each
 * marketlink to data. Because both lists grow together, a row position is also the index of its
 * link in data, and the tap handler relies on that.
 */
package com.lorvolio.transformers;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class XmlParsing extends Activity {
	
	ListView list_lwp;
	/**
	 * Parsed entries backing the adapter; null until setView first loads them.
	 */
	ArrayList<UserResult> lwplist;
	/**
	 * Market links in the same order as lwplist, so index i belongs to row i; only getLWPDetails
	 * fills it.
	 */
	ArrayList<String> data = new ArrayList<String>();
	/**
	 * Holds the last marketlink read during parsing; the links themselves are kept in data.
	 */
	String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// The title feature must be requested before setContentView adds content, so this call has
    	// to stay ahead of the layout inflation below.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.newlistview);
        setView();
    }

    private void setView()
	{
		// Parses only when no list has been loaded on this instance yet, so a second call reuses
		// the earlier result and does not append duplicate links to data.
		if(lwplist == null)
		{
			lwplist = getLWPDetails();
			
		}
		LWPadapter listresource = new LWPadapter(this,R.layout.layout_list,lwplist);
		list_lwp = (ListView) findViewById(R.id.parsinglist);
		list_lwp.setAdapter(listresource);
		
		// Maps row positions 0 to 15 to the sixteen link methods, each of which opens data at the
		// same index; a tap on any position above 15 does nothing.
		list_lwp.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
            	
            	if(position == 0)
        		{
            		show007Link();
        		}
        		if(position == 1)
        		{
        			showBentleyLink();
        		}
        		if(position == 2)
        		{
        			showCamaroLink();
        		}
        		if(position == 3)
        		{
        			showCoolAppleLink();
        		}
        		if(position == 4)
        		{
        			showCuteTweetyLink();
        		}
        		if(position == 5)
        		{
        			showDerrickRoseLink();
        		}
        		if(position == 6)
        		{
        			showDJLink();
        		}
        		if(position == 7)
        		{
        			showFantasticFourLink();
        		}
        		if(position == 8)
        		{
        			showHotCorvetteLink();
        		}
        		if(position == 9)
        		{
        			showJaguarLink();
        		}
        		if(position == 10)
        		{
        			showLebroneJamesLink();
        		}
        		if(position == 11)
        		{
        			showLovelyTweetyLink();
        		}
        		if(position == 12)
        		{
        			showMaseratiLink();
        		}
        		if(position == 13)
        		{
        			showMiamiHeatLink();
        		}
        		if(position == 14)
        		{
        			showThorLink();
        		}
        		if(position == 15)
        		{
        			showTronLink();
        		}
            }	
        });
	}
    
    /**
     * Opens the stored link with an ACTION_VIEW intent. Like the other link methods below, it
     * needs data to hold at least index plus one entries, otherwise get throws
     * IndexOutOfBoundsException.
     */
    protected void show007Link() {
		Uri uri = Uri.parse(data.get(0));
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
    }

	protected void showBentleyLink() {
		Uri uri = Uri.parse(data.get(1));
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
	}
	
	protected void showCamaroLink() {
		Uri uri = Uri.parse(data.get(2));
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
	}
	
	protected void showCoolAppleLink() {
		Uri uri = Uri.parse(data.get(3));
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
	}
	
	protected void showCuteTweetyLink() {
		Uri uri = Uri.parse(data.get(4));
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
	}
	
	protected void showDerrickRoseLink() {
		Uri uri = Uri.parse(data.get(5));
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
	}
	
	protected void showDJLink() {
		Uri uri = Uri.parse(data.get(6));
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
	}
	
	protected void showFantasticFourLink() {
		Uri uri = Uri.parse(data.get(7));
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
	}
	
	protected void showHotCorvetteLink() {
		Uri uri = Uri.parse(data.get(8));
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
	}
	
	protected void showJaguarLink() {
		Uri uri = Uri.parse(data.get(9));
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
	}
	
	protected void showLebroneJamesLink() {
		Uri uri = Uri.parse(data.get(10));
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
	}
	
	protected void showLovelyTweetyLink() {
		Uri uri = Uri.parse(data.get(11));
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
	}
	
	protected void showMaseratiLink() {
		Uri uri = Uri.parse(data.get(12));
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
	}
	
	protected void showMiamiHeatLink() {
		Uri uri = Uri.parse(data.get(13));
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
	}
	
	protected void showThorLink() {
		Uri uri = Uri.parse(data.get(14));
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
	}
	
	protected void showTronLink() {
		Uri uri = Uri.parse(data.get(15));
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
	}
    
    /**
     * Parses the raw user resource into UserResult objects and records each entry's marketlink in
     * data. The list is created before anything that can throw, so the result is never null. It is
     * empty when there are no lwp elements, or it holds the entries read before a failure, because
     * any exception is printed and parsing stops.
     */
    public ArrayList<UserResult> getLWPDetails()
    {
    	ArrayList<UserResult> itemList = null;
    	try
    	{
    		UserResult userResult;
    		itemList = new ArrayList<UserResult>();
    		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    		DocumentBuilder db = dbf.newDocumentBuilder();
    		Resources myResources = getResources();
    		InputStream myFile = myResources.openRawResource(R.raw.user);
    		Document dom = db.parse(myFile);
    		myFile.close();
    		Element element = dom.getDocumentElement();
    		// getElementsByTagName searches all descendants, so lwp elements at any depth are
    		// included, in document order.
    		NodeList nl = element.getElementsByTagName("lwp");
    		Element el;
    		if (nl != null && nl.getLength() > 0)
    		{
    			for (int i = 0; i < nl.getLength(); i++)
    			{
    				el = (Element) nl.item(i);
    				// The id text is parsed as an int; a missing id gives null, so parseInt throws
    				// and the loop ends with the entries added so far.
    				userResult = new UserResult(Integer.parseInt(getTextValue(el, "id")),
    						getTextValue(el, "name"),
    						getTextValue(el, "category"),
    						getTextValue(el, "image"),
    						getTextValue(el, "marketlink"));
    				itemList.add(userResult);
    				// Each link is appended right after its entry, which keeps data aligned with
    				// itemList index by index.
    				url = getTextValue(el, "marketlink");
    				data.add(url);
    			}
    			return itemList;
    		}
    	} 
    	catch (Exception e)
    	{
    		e.printStackTrace();
    	}
    	return itemList;
    }

	/**
	 * Returns the text of the first descendant element named tagName, or null when there is none.
	 * The value comes from that element's first child node, so an element with no children throws
	 * NullPointerException, which the caller's catch handles. For example, <name>Abc</name> yields
	 * Abc.
	 */
	private String getTextValue(Element ele ,String tagName)
	{
		String textVal = null;
		NodeList nl = ele.getElementsByTagName(tagName);
		if (nl != null && nl.getLength() > 0)
		{
			Element el = (Element) nl.item(0);
			textVal = el.getFirstChild().getNodeValue();
		}
		return textVal;
	}
}
