/*
 * Binds a list of UserResult entries to list rows. Each row shows the entry's name and a fixed
 * image chosen only by the row's position, not by the entry. A row is inflated from the layout id
 * given to the constructor only when no recycled view is passed in. A private helper can also
 * fetch a drawable from a URL.
 */
package com.lorvolio.transformers;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

public class LWPadapter extends ArrayAdapter<UserResult> {

	/**
	 * Row layout resource: the constructor stores the id passed as textViewResourceId, and getView
	 * inflates it as the whole row.
	 */
	private int layoutid;
	private ArrayList<UserResult> lwpsets;
	private Context context;

	/**
	 * These view fields are reassigned on every getView call, so they only point into the row
	 * bound most recently.
	 */
	private TextView txt_name;
	private ImageView _icon;

	public LWPadapter(Context context, int textViewResourceId,
			ArrayList<UserResult> lwpsets) {
		super(context, textViewResourceId, lwpsets);
		layoutid = textViewResourceId;
		this.context = context;
		this.lwpsets = lwpsets;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is, so every field it shows must be set again below or it
		// keeps the old row's content.
		View v = convertView;

		try {
			
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(layoutid, null);
			}

			// A null entry returns the row without rebinding it, so a recycled row keeps its
			// previous text and image.
			UserResult i = lwpsets.get(position);

			if (i != null) {
				txt_name = (TextView) v.findViewById(R.id.name);
				_icon = (ImageView) v.findViewById(R.id.image);

				if (txt_name != null) {
					txt_name.setText(i.getName());
				}
				// each list position has its own fixed preview image
				if(_icon!=null)
				{

					// Positions 0 to 15 each select one drawable. At position 16 or above no
					// branch matches, and the image view keeps whatever image it already had.
					if(position==0)
						_icon.setImageResource(R.drawable.jamesbond);
					if(position==1)
						_icon.setImageResource(R.drawable.bentley);
					if(position==2)
						_icon.setImageResource(R.drawable.camaro);
					if(position==3)
						_icon.setImageResource(R.drawable.apple);
					if(position==4)
						_icon.setImageResource(R.drawable.cutetweety);
					if(position==5)
						_icon.setImageResource(R.drawable.derrickrose);
					if(position==6)
						_icon.setImageResource(R.drawable.djnight);
					if(position==7)
						_icon.setImageResource(R.drawable.fantasticfour);
					if(position==8)
						_icon.setImageResource(R.drawable.corvette);
					if(position==9)
						_icon.setImageResource(R.drawable.jaguar);
					if(position==10)
						_icon.setImageResource(R.drawable.james);
					if(position==11)
						_icon.setImageResource(R.drawable.lovelytweety);
					if(position==12)
						_icon.setImageResource(R.drawable.masarati);
					if(position==13)
						_icon.setImageResource(R.drawable.miamiheat);
					if(position==14)
						_icon.setImageResource(R.drawable.thor);
					if(position==15)
						_icon.setImageResource(R.drawable.tron);

				}
			}

		} catch (Exception ex) {
			// Any exception while binding is printed and swallowed. The row is returned in
			// whatever state it reached, and it is null if inflation itself threw.
			ex.printStackTrace();
		}

		return v;
	}

	/**
	 * Opens the URL and casts its content to an InputStream, then decodes that stream into a
	 * Drawable. Any exception, including a failed cast, is printed and gives null.
	 */
	private Drawable LoadWebImage(String url) {
		Drawable drawable;
		try {
			
			drawable = Drawable.createFromStream(
			         (InputStream) new URL(url).getContent(), "src name");
			
		} catch (Exception e) {
			drawable = null;
			System.out.println("Exc=" + e);
		}
		return drawable;
	}

}
