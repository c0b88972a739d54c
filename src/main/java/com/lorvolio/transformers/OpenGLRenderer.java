/*
 * Renders an animated wallpaper scene through the GLWallpaperService renderer callbacks: textured
 * strips from Objects.myballs, pulsing rings from Objects.myrings, an optional background, a
 * crest, an optional extra layer and an FPS label. A Handler runnable moves the strips every
 * UPDATE_TIME ms while the GL callbacks draw them, and both lock on Objects.class around the strip
 * list. onSurfaceCreated builds the GL wrapper, then builds the font and image vertexes once
 * (guarded by bLoaded), then reads the preferences and clears bPause, which gates both the
 * movement loop and drawing. onSurfaceChanged sets up the projection, and onDrawFrame clears the
 * buffers and draws the layers in a fixed order.
 */
package com.lorvolio.transformers;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;

import com.lorvolio.transformers.GLWallpaperService.GLWallpaperService;
import com.lorvolio.transformers.graphics.OpenGL;
import com.lorvolio.transformers.graphics.Utils;
import com.lorvolio.transformers.graphics.Vertexes;
import com.lorvolio.transformers.texts.DynamicText3D;
import com.lorvolio.transformers.textures.Textures;
import com.lorvolio.transformers.utils.ScaleAnimator;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.w3c.dom.Text;

public class OpenGLRenderer implements GLWallpaperService.Renderer {
	/**
	 * Preferences file opened in MODE_PRIVATE by onSurfaceCreated, which reads every setting from
	 * it.
	 */
	public static final String SHARED_PREFS_NAME = "wallpaper_shared_prefs";
	
	private DynamicText3D fps_text;
	/**
	 * Frame counter for the crest flip: it grows by 3 per crest draw, tilts the crest once past
	 * 1440 and returns to 0 once past 1800.
	 */
	private long cnt = 0;
	/**
	 * Latest value from FPSCounter.showFPS; draw_fps prints only its first four characters.
	 */
	private double NOW_FPS = 60;
	
	/**
	 * Starts true, so the movement runnable and onDrawFrame do nothing until onSurfaceCreated has
	 * loaded everything. It is static, so every instance shares it.
	 */
	public static boolean bPause = true;
	
    /**
     * Font sheet that createFontTextures cuts into a grid of 16 columns.
     */
    public static Bitmap fontBitmap = null; // bitmap of the font character table
    private String mycimer;
    /**
     * Integer string from the preferences. draw_cimer and draw_rings parse it each frame and add
     * 0.2 per unit to their scale, so "2" adds 0.4. A non-integer throws there, and draw_all's
     * catch then drops the rest of that frame.
     */
    private String mycrestsize;
    
    private String inners;
    /**
     * Chooses the ring tint method in draw_rings ("color1" to "color4"). It stays null until
     * loadSavedPrefs runs.
     */
    private String mInnerColor;
    
    private String title;
    
    private Context mycontext;
    OpenGL opengl;
    /** the text to display */
    private Text text;
    
    private int width;
	private int height;
		
	float mSensorX = 0;
 	float mSensorY = 0;
 	float mSensorZ = 0;
    
	/** x offset */
	public float xOffset = 0;
	/** y offset */
	public float yOffset = 0;
	
	/**
	 * When true, each frame spins the scene by iangle, and the crest, background and extra layer
	 * rotate by -angle.
	 */
	private boolean mRotate = true;
	private boolean mCrestOn = true;
    public boolean bCalcRun = true;
    
    public static boolean mRings = true;
    static boolean mChangeRings = false;
    private static boolean mBG = false;
    /**
     * Shows the FPS label when true.
     */
    private static boolean mFPS;
    /**
     * When true, each strip is scaled by its own z value in draw_lines.
     */
    private static boolean mDepth;
    
    public static String mCrest = "livewallpaper";
    
    public static int mLineNumbers;
    
    public static String GL_VERSION;
    
    /**
     * Delay in milliseconds between movement steps; 30 gives about 33 steps a second.
     */
    long UPDATE_TIME = 30;
    
	/**
	 * Constructor to set the handed over context
	 * 
	 * @param context
	 *            The current context
	 */
	public OpenGLRenderer(Context context) {
		mycontext = context;
		
	    //Create a new Handler in the main thread
	    if(mHandler==null){
	    	mHandler = new Handler();
	    	//Start the Runnable immediately
	    	mHandler.post(UpdatePosZ);
	    	
	    }
	}
	
	Handler mHandler = null;
	
	/**
	 * Moves every strip one step along its direction: from_to 0 raises y by vely and drops the
	 * strip above 12; 1 lowers y and drops it below -6; 2 lowers x and drops it below -6; 3 raises
	 * x and drops it above 8. For example, y = 11.9 with vely 0.2 becomes 12.1 and the strip is
	 * removed. The runnable re-posts itself at the end of every run, even while paused, so the
	 * loop keeps polling until release removes it.
	 */
	Runnable UpdatePosZ = new Runnable() {
	    public void run() {
	       
	        if (!bPause && Objects.myballs!=null) {
	        	// Same lock as draw_lines and loadSavedPrefs, so the list is never drawn or
	        	// rebuilt while it is being changed here.
	        	synchronized (Objects.class) {
	        	// Walks backwards so that remove(i) does not shift the lower indices that are
	        	// still to be visited.
	        	for(int i=Objects.myballs.size()-1; i>=0; i--) {
	        		ObjectBall 	myball = Objects.myballs.get(i);
	        		if (myball!=null) {
	        			if (myball.type.equals("out_from_in")) {
	        				if (myball.from_to==0) {
		        				myball.y = myball.y + myball.vely;
		        				if (myball.y>12) {
		        					// An "out_from_in" strip that leaves is replaced at once,
		        					// which keeps the number of such strips steady.
		        					Objects.myballs.remove(i);		        					
		        					Objects.addnewBall("out_from_in", 0);
		        				}			        		
			        		} else
			        		if (myball.from_to==1) {
			        			myball.y = myball.y - myball.vely;
			        			if (myball.y<-6) {
			        				Objects.myballs.remove(i);
			        				Objects.addnewBall("out_from_in", 0);
			        			}
			        		} else {
			        			
			        			if (myball.from_to==2) {
			        				myball.x = myball.x - myball.velx;
			        				if (myball.x<-6) {
			        					Objects.myballs.remove(i);
			        					Objects.addnewBall("out_from_in", 0);
			        				}
			        			} else if (myball.from_to==3) {
			        				myball.x = myball.x + myball.velx;
			        				if (myball.x>8) {
			        					Objects.myballs.remove(i);
			        					Objects.addnewBall("out_from_in", 0);
			        				}
			        			}
			        		}
	        			} else {
	        				// Strips of any other type are moved the same way but are only
	        				// removed, never replaced.
	        				if (myball.from_to==0) {
		        				myball.y = myball.y + myball.vely;
		        				if (myball.y>12) {
		        					Objects.myballs.remove(i);
		        				}			        		
			        		} else
			        		if (myball.from_to==1) {
			        			myball.y = myball.y - myball.vely;
			        			if (myball.y<-6) {
			        				Objects.myballs.remove(i);
			        			}
			        		} else {
			        			
			        			if (myball.from_to==2) {
			        				myball.x = myball.x - myball.velx;
			        				if (myball.x<-6) {
			        					Objects.myballs.remove(i);
			        				}
			        			} else if (myball.from_to==3) {
			        				myball.x = myball.x + myball.velx;
			        				if (myball.x>8) {
			        					Objects.myballs.remove(i);
			        				}
			        			}
			        		}
	        			}
	        		}
	        	}	        	
	        	}
	        }

	        //Schedule the next update after UPDATE_TIME ms
        	mHandler.postDelayed(UpdatePosZ, UPDATE_TIME);
	    }  
	 };
	
	/** flag to decide, if a texture has been copied into memory or not */
	private boolean bLoaded = false;
	/**
	 * Index 0 to 4 of the background texture; any other value activates nothing, so the last bound
	 * texture stays.
	 */
	private int mBackgroundImage= 0;
	/**
	 * Index 0 to 4 of the crest texture, chosen in draw_cimer with the same rule.
	 */
	private int mcimerImage= 0;
	
    /**
     * Applies every setting. It runs from onSurfaceCreated after init, so the ring0 and csik0
     * vertexes it replaces already exist. The image indices and the line count go through
     * Integer.parseInt and throw on non-integer strings.
     */
    void loadSavedPrefs(SharedPreferences sp) {
        mycrestsize = sp.getString("wallpaper_crestsize", "1");
        
        inners = sp.getString("wallpaper_inners", "ring1");
        setNewInner(inners);
        mInnerColor = sp.getString("wallpaper_inner_colors", "color1");
        
        mycimer = sp.getString("wallpaper_cimerImage", "0");
        mcimerImage = Integer.parseInt(mycimer);
        title = sp.getString("wallpaper_title", "0");
        mBackgroundImage = Integer.parseInt(title);
  
        String balls = sp.getString("wallpaper_balls", "ball0");
        setMBall(balls);
        setNewBall(balls);
        
        mRings = sp.getBoolean("wallpaper_rings_on", true);
        mBG = sp.getBoolean("wallpaper_bg_on", true);
        
        mRotate = sp.getBoolean("wallpaper_rotate_on", true);
        mCrestOn = sp.getBoolean("wallpaper_crest_on", true);
        // The line count is set before the strip list is cleared and refilled under the lock.
        Objects.MAXLINES = Integer.parseInt(sp.getString("wallpaper_line_numbers", "10"));
        synchronized (Objects.class) {
        Objects.removeBalls();
        Objects.addnewBalls();
        }
    }

    /**
     * Maps "ball0" to "ball3" to a drawable; an unknown name leaves resource id 0. It releases and
     * removes the old csik0 vertex and texture, then rebuilds csik0 at width 8 for ball0 or 16
     * otherwise, height 128. This replaces the 6 by 90 square made in init.
     */
    void setNewBall(String mball_) {
    	int _ball = 0;
    	if (mball_.equals("ball0")) {
    		_ball = R.drawable.csik0; 
    	} else if (mball_.equals("ball1")) {
    		_ball = R.drawable.csik1;
    	} else if (mball_.equals("ball2")) {
    		_ball = R.drawable.csik2;
    	} else if (mball_.equals("ball3")) {
    		_ball = R.drawable.csik3;
    	}
    	Vertexes.selectVertex("csik0").release();
    	Vertexes.removeVertex("csik0");
    	Textures.removeTexture("csik0");    	
    	Vertexes.addSquare3D("csik0", _ball, mball_.equals("ball0")?8:16, 128);
    }
    
    /**
     * The argument is not read here, so the rebuilt crest always uses R.drawable.cimer at 66 by
     * 66.
     */
    void setNewCrest(String mcrest_) {
    	int _cimer = R.drawable.cimer;
    	
    	Vertexes.selectVertex("cimer").release();
    	Vertexes.removeVertex("cimer");
    	Textures.removeTexture("cimer");
    	
    	Vertexes.addSquare3D("cimer", _cimer, 66, 66);
    }
    
    /**
     * Same replace cycle as setNewBall, for the ring0 vertex at 66 by 66; an unknown name gives
     * resource id 0.
     */
    void setNewInner(String minner_) {
    	int _ring = 0;
    	if (minner_.equals("ring1")) {
    		_ring = R.drawable.ring1; 
    	} else if (minner_.equals("ring0")) {
    		_ring = R.drawable.ring0;
    	} else if (minner_.equals("ring2")) {
    		_ring = R.drawable.ring2;
    	} else if (minner_.equals("ring3")) {
    		_ring = R.drawable.ring3;
    	} 
    	Vertexes.selectVertex("ring0").release();
    	Vertexes.removeVertex("ring0");
    	Textures.removeTexture("ring0");
    	
    	Vertexes.addSquare3D("ring0", _ring, 66, 66);
    }
    
    /**this method creates square Vertexes from a font picture*/
    static void createFontTextures() {
        // Cells are square with a side of width/16. A 256 by 256 sheet, for example, gives 16 px
        // cells and 256 characters numbered row by row, so cell (row 2, col 3) is fontchar3D35.
        fontBitmap = Utils.loadBitmapResource(R.drawable.font1, Bitmap.Config.RGB_565);
        int charSpriteSize = fontBitmap.getWidth() / 16;
        int c = 0;

        // create Vertexes for all chars in the font texture
        for (int y = 0; y < fontBitmap.getHeight(); y += charSpriteSize) {
        	for (int x = 0; x < fontBitmap.getWidth(); x += charSpriteSize) {
        		// Each cell is copied through a Canvas into its own ARGB_8888 bitmap, passed to
        		// Vertexes, then recycled.
        		Bitmap bmpChar = Bitmap.createBitmap(charSpriteSize, charSpriteSize, Bitmap.Config.ARGB_8888  );
        			Canvas canvas = new Canvas(bmpChar);
        		Rect src = new Rect(x, y, x + charSpriteSize, y + charSpriteSize);
          		Rect dst = new Rect(0, 0, charSpriteSize, charSpriteSize);
        		canvas.drawBitmap(fontBitmap, src, dst, new Paint());

        		Vertexes.addSquare3D("fontchar3D" + c, bmpChar, charSpriteSize, charSpriteSize);

        		bmpChar.recycle();
        		c++;
        	}
        }

        // A second pass cuts the same cells into 2D squares, reusing the same index numbers with
        // the fontchar2D prefix.
        c = 0;
        // create Vertexes for all chars in the font texture
        for (int y = 0; y < fontBitmap.getHeight(); y += charSpriteSize) {
        	for (int x = 0; x < fontBitmap.getWidth(); x += charSpriteSize) {
        		Bitmap bmpChar = Bitmap.createBitmap(charSpriteSize, charSpriteSize, Bitmap.Config.ARGB_8888  );
        			Canvas canvas = new Canvas(bmpChar);
        		Rect src = new Rect(x, y, x + charSpriteSize, y + charSpriteSize);
        	    Rect dst = new Rect(0, 0, charSpriteSize, charSpriteSize);
        		canvas.drawBitmap(fontBitmap, src, dst, new Paint());

            	Vertexes.addSquare2D("fontchar2D" + c, bmpChar, charSpriteSize, charSpriteSize, false);

            	bmpChar.recycle();
            	c++;
        	}
        }
    }
    
    public static float SCALE = 1;
    /**
     * Scale pulse shared by the rings and the crest. draw_rings advances it with next() once per
     * frame, and draw_cimer, which runs later in draw_all, reads the same value without advancing
     * it.
     */
    public static ScaleAnimator iAnimator = new ScaleAnimator(0.2f, 0.4f, 0.002f, true);
    
    @Override
    public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
    	// Each new surface builds a new GL wrapper and adds balls and rings. The bLoaded block
    	// below runs only on the first surface.
    	if (gl10!=null) {
        	opengl = new OpenGL(gl10, mycontext);
            opengl.init();
            
            // fill the ball and ring lists
    	    Objects.addnewBalls();
    	    Objects.addnewRings();
    	    
    	    angle = 0.0f;
            
            if(!bLoaded) {
            	fontBitmap = Utils.loadBitmapResource(R.drawable.font1, Bitmap.Config.RGB_565);
       
            	SCALE = Utils.getScale(mycontext);
            	
                width = Utils.getWidth(mycontext);
            	height = Utils.getHeight(mycontext);
            	
            	// Both registries are emptied before the font and image vertexes are built, so the
            	// names start from a clean set.
            	Textures.removeTextures();
            	Vertexes.removeVertexes();
            	
                // create font textures and Vertexes for fast access
                createFontTextures();  
                
                // init reads width and height, so it must come after they are set above.
                init();

                bLoaded = true;
            }
    
            mPreferences = mycontext.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
            // load settings
            loadSavedPrefs(mPreferences);
            
            // Cleared last, so movement and drawing start only after loading and preferences are
            // done.
            bPause = false;
    	}
        
    }
   
    private SharedPreferences mPreferences;
    /**
     * Background offset animator, advanced every frame in draw_bg, where its value moves the
     * ground square along y.
     */
    public static ScaleAnimator iBGAnimator = new ScaleAnimator(1.0f, 1000f, 0.6f, true);
    
	
	
	@Override
	public void onSurfaceChanged(GL10 gl10, int width, int height) {
		if (gl10!=null) {
			// The width and height parameters hide the fields of the same names, so the fields
			// keep the values from onSurfaceCreated. The aspect ratio here is width/height, for
			// example 1080/1920 = 0.5625.
			opengl.createViewPort(width, height);
			opengl.setPerspective(45.0f, (float)width / (float)height, 0.1f, 100.0f);
	
			// Turns the scene 270 degrees about Z and moves it 7 units along Z before any frame is
			// drawn; the spin is then reset.
			opengl.rotate(270f, 0.0f, 0.0f, 1.0f)
	        .translate(0.0f, 0.0f, 7.0f);
			
			angle = 0.0f;
    	}
	}
	  
	@Override
	public void onDrawFrame(GL10 gl10) {
		// clear Screen and Depth Buffer
    	gl10.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
        
				
		// While paused, only the cleared buffers are shown.
		if (!bPause) {
			draw_all();
		}
        
	}
	
	 /**
	  * Draws the layers back to front: background, then the spin step, then the blended strips and
	  * rings, then the crest, FPS label and extra layer in transparent-background mode. Any
	  * exception ends the current frame silently and leaves the remaining layers undrawn.
	  */
	 private void draw_all() {
		 try {
			 draw_bg();
			 if (!bPause) {
				if (mRotate) {
					// angle tracks the total spin modulo 360; for example 359.9 + 0.3 = 360.2
					// becomes 0.2. The scene itself is rotated by the iangle step, not by angle.
					angle = angle + iangle;
					if (angle>=360) {
						angle = angle - 360;
					}
					opengl.rotate(iangle, 0.0f, 0.0f, 1.0f);
				}
			 }

			 opengl.setAlphaBlendEnabled();
				draw_lines();
				draw_rings();
				opengl.setAlphaBlendDisabled();
			 		 
			 opengl.setClearTransparentBGEnabled();
			 	if (mCrestOn) {
			 		draw_cimer();
			 	}
			 		
			 	draw_fps();
			 	if (mSrehs) {
			 		draw_sreh();
			 	}
			 opengl.setClearTransparentBGDisabled();
		 } catch (Exception e) {
			 
		 }
	 }
	
	/**
	 * Builds the five crest squares and five background squares; the backgrounds are sized width
	 * by width*2 from the screen width. The extra layer is sized height by height, and the FPS
	 * text gets a name with a random numeric suffix.
	 */
	void init() {
        Vertexes.addSquare3D("cimer", R.drawable.cimer, 66, 66);
        Vertexes.addSquare3D("cimer1", R.drawable.cimer1, 66, 66);
        Vertexes.addSquare3D("cimer2", R.drawable.cimer2, 66, 66);
        Vertexes.addSquare3D("cimer3", R.drawable.cimer3, 66, 66);
        Vertexes.addSquare3D("cimer4", R.drawable.cimer4, 66, 66);
        
        Vertexes.addSquare2D("ground", R.drawable.ground5, width, width*2, false);
        Vertexes.addSquare2D("ground1", R.drawable.ground51, width, width*2, false);
        Vertexes.addSquare2D("ground2", R.drawable.ground52, width, width*2, false);
        Vertexes.addSquare2D("ground3", R.drawable.ground53, width, width*2, false);
        Vertexes.addSquare2D("ground4", R.drawable.ground54, width, width*2, false);
        
        Vertexes.addSquare3D("ring0", R.drawable.ring0, 66, 66);
        
        Vertexes.addSquare3D("csik0", R.drawable.csik0, 6, 90);
        Vertexes.addSquare3D("sreh", R.drawable.sreh, height, height);
        
        fps_text = new DynamicText3D(mycontext, opengl, "text" + Utils.getRandomInt(1000000), -0.7f, 0.35f, -22,"ffffff", 0, false);
        //  set scale to 1 because the size has already been set in the declaration of DynamicText3D
		fps_text.setScale(1)
		// change the draw size of the font
		.setText("fps").setDrawScale(0.2f);
        
     
    }
	
	public static float angle = 0.0f;
	/**
	 * Spin step in degrees per frame while rotation is on.
	 */
	float iangle = 0.3f;
	
	/**
	 * Static switch for the extra layer; it also changes the crest alpha, 0.3 to 0x33 and 1.0 to
	 * 0xee.
	 */
	private static boolean mSrehs = false;
	
	/**
	 * Draws the crest twice with the selected texture on the cimer geometry. The first pass is a
	 * faint copy at z -10.4 with no scaling; the second is at z -10.5, scaled by 1 + pulse + size
	 * bonus.
	 */
	private void draw_cimer() {
		// enable the different textures
		int from_to_fade = 1440;
		cnt += 3;
	
		if (mcimerImage==0) {
			Vertexes.selectVertex("cimer").activateTexture();
		} else if (mcimerImage==1) {
			Vertexes.selectVertex("cimer1").activateTexture();
		} else if (mcimerImage==2) {
			Vertexes.selectVertex("cimer2").activateTexture();
		} else if (mcimerImage==3) {
			Vertexes.selectVertex("cimer3").activateTexture();
		} else if (mcimerImage==4) {
			Vertexes.selectVertex("cimer4").activateTexture();
		}
		
		float anim = iAnimator.value();
		float plus = Integer.parseInt(mycrestsize)*0.2f;
		
		if (!mSrehs) {
			opengl.color4f(1f, 1f, 1f, 0.3f);
		} else {
			opengl.colorFromHEX("ffffff33");
		}
		
			opengl.saveMatrix();
				opengl.translate(0, 0, -10.4f);
				  if (!bPause) {
		        		if (mRotate) {
		        			opengl.rotate(-angle, 0.0f, 0.0f, 1.0f);
		        		}
		        	}
		        Vertexes.selectVertex("cimer").draw(false);
			opengl.loadMatrix();
			
			if (!mSrehs) {
				opengl.color4f(1f, 1f, 1f, 1f);
			} else {
				opengl.colorFromHEX("ffffffee");
			}
		opengl.saveMatrix();
		// now come the scale functions
		 	opengl.translate(0, 0, -10.5f);
		 	opengl.scale(1+anim+plus, 1+anim+plus,1+anim+plus);
		 	
		 // rotating functions
		 	if (!bPause) {
		 		if (mRotate) {
		 			opengl.rotate(-angle, 0.0f, 0.0f, 1.0f);
		 		}
		 	}
		
		 	// Between cnt 1443 and 1803 the crest turns about X by cnt - 1440 degrees; for example
		 	// cnt 1500 gives -60 degrees. One full flip takes 121 frames.
		 	if (cnt>from_to_fade) {
		 		opengl.rotate(-(cnt-from_to_fade), 1f, 0, 0);
		 	}
		 	Vertexes.selectVertex("cimer").draw(false);
		opengl.loadMatrix();
		
		// Once the counter passes 1800 (at 1803, after that frame's flip), it returns to 0 and the
		// crest stays flat until the next flip.
		if (cnt>1800) {
			cnt = 0;
		}
	}

	/**
	 * Draws the chosen background texture on the ground square under an orthographic projection,
	 * shifted along y by iBGAnimator and turned 270 degrees about Z.
	 */
	private void draw_bg() {
		if (mBG) {
			if (mBackgroundImage==0) {
				Vertexes.selectVertex("ground").activateTexture();
			} else if (mBackgroundImage==1) {
				Vertexes.selectVertex("ground1").activateTexture();
			} else if (mBackgroundImage==2) {
				Vertexes.selectVertex("ground2").activateTexture();
			} else if (mBackgroundImage==3) {
				Vertexes.selectVertex("ground3").activateTexture();
			} else if (mBackgroundImage==4) {
				Vertexes.selectVertex("ground4").activateTexture();
			}
				// orthographic for 2D background
				opengl.setOrthoStart();
					opengl.color4f(1f, 1f, 1f, 1f);		
					opengl.saveMatrix();
						 	if (!bPause) {
				        		if (mRotate) {
				        			opengl.rotate(-angle, 0.0f, 0.0f, 1.0f);
				        		}
				        	}
							Vertexes.selectVertex("ground").translate(0,(iBGAnimator.next().value()));
							Vertexes.selectVertex("ground").rotate(270, 0.0f, 0.0f, 1.0f).draw(false);
						opengl.loadMatrix();
				opengl.setOrthoEnd();
		}
	}
	
	/**
	 * Draws the sreh square at z -11.2 with alpha 0.2 and the same counter-rotation as the crest.
	 */
	private void draw_sreh() {
		Vertexes.selectVertex("sreh").activateTexture();
		opengl.saveMatrix();
		opengl.color4f(1f, 1f, 1f, 0.2f);
		opengl.translate(0,0,-11.2f);
		if (!bPause) {
    		if (mRotate) {
    			opengl.rotate(-angle, 0.0f, 0.0f, 1.0f);
    		}
    	}
		
		Vertexes.selectVertex("sreh").draw(true);
		opengl.loadMatrix();
	}
	/**
	 * Draws every strip under the Objects.class lock. The csik0 texture is bound once, at index 0,
	 * for all strips, and a failing get ends the loop.
	 */
	private void draw_lines() {
		
		if (Objects.myballs!=null) {
			ObjectBall 	myball;
			synchronized (Objects.class) {
			for(int i=0; i<Objects.myballs.size(); i++) {
				try {
	        		myball = Objects.myballs.get(i);
	        		if (i==0) {
	        			Vertexes.selectVertex("csik0").activateTexture();
	        		}
	        	} catch (Exception e) {
	        		
	        		break;
	        	}
				if (myball.type.equals("out_from_in")) {
			        int from_to = myball.from_to;
			        int _color = myball.color;
			        
					opengl.saveMatrix();
		        	// Strip coordinates are shifted by (-4, -2) and pushed to z -14, so a strip at
		        	// (4, 2) lands on the view axis.
		        	opengl.translate((myball.x-4.0f), (myball.y-2.0f), -14.0f);
		        		
		        		float zoom = mDepth?myball.z:0;
		        		opengl.scale(1.0f + zoom, 1.0f + zoom, 1.0f);
		        		// Direction turn plus the fixed 270 below gives totals of 270, 90, 0 and
		        		// 180 degrees for from_to 0, 1, 2 and 3.
		        		if(from_to==1) {
		        			opengl.rotate(180, 0.0f, 0.0f, 1.0f);	
		        		} else if(from_to==2) {
		        			opengl.rotate(90, 0.0f, 0.0f, 1.0f);	
		        		} else if(from_to==3) {
		        			opengl.rotate(270.0f, 0.0f, 0.0f, 1.0f);		        			
		        		}	
		        		opengl.rotate(270.0f, 0.0f, 0.0f, 1.0f);		        			
		        		
		        		createColor(_color, OpenGL.gl, 1f);
		        		Vertexes.selectVertex("csik0").draw(true);
					opengl.loadMatrix();
				} else {
					int from_to = myball.from_to;
			        int _color = myball.color;
			        
					opengl.saveMatrix();
						opengl.translate((myball.x-4.0f), (myball.y-2.0f), -14.0f);
						
						float zoom = mDepth?myball.z:0;
						opengl.scale(1.0f + zoom, 1.0f + zoom, 1.0f);
						if(from_to==1) {
							opengl.rotate(180, 0.0f, 0.0f, 1.0f);	
						} else if(from_to==2) {
							opengl.rotate(90, 0.0f, 0.0f, 1.0f);	
						} else if(from_to==3) {
							opengl.rotate(270.0f, 0.0f, 0.0f, 1.0f);		        			
						}	
						opengl.rotate(270.0f, 0.0f, 0.0f, 1.0f);	
					
						createColor(_color, OpenGL.gl, 1f);
						Vertexes.selectVertex("csik0").draw(true);
					opengl.loadMatrix();
				}
				
			}
			}
		
		}
	}
	float ringcoords[] = {512,0,128, 128,};
	/**
	 * Advances the pulse every frame, even when rings are hidden, so the crest keeps pulsing. For
	 * each ring it steps the angle (past 360 it goes back to 1) and moves znow back and forth
	 * between z1 and z2.
	 */
	private void draw_rings() {
		
		float anim = iAnimator.next().value();
		
		if (mRings) {
			opengl.color4f(1f, 1f, 1f, 1f);
			Vertexes.selectVertex("ring0").activateTexture();
			float plus = Integer.parseInt(mycrestsize)*0.2f;
			
			if (Objects.myrings!=null) {
				for(int i=0; i<Objects.myrings.size(); i++) {
					ObjectRing 	myring = Objects.myrings.get(i);
					
					myring.angle += myring.steps_angle;
				  	if (myring.angle>360){
				  		myring.angle = 1;
				  	}
				  	
				  	// All rings take their color value from the first ring.
				  	int _color = Objects.myrings.get(0).color;
				  	
				  	// control Z depth
				  	if (myring.znow < myring.z1) {
				  		myring.bZfrom = true;
				  	}
				  	if (myring.znow > myring.z2) {
				  		myring.bZfrom = false;
				  	}
				  	// depth control
				  	if (myring.bZfrom) {
				  		myring.znow += myring.step_z;
				  	} else {
				  		myring.znow -= myring.step_z;
				  	}
					
					opengl.saveMatrix();
						opengl.translate(0,0,-11.0f);
					  	
						// Scale is 0.5 + znow + pulse + size bonus; for example znow 0.2, pulse
						// 0.3 and size "1" give 1.2.
						opengl.scale(0.5f+myring.znow+anim+plus, 0.5f+myring.znow+anim+plus,1f);
						opengl.rotate(myring.angle, 0.0f, 0.0f, 1.0f);// Z
					    
					    // Any mInnerColor value other than the four listed sets no color, so the
					    // last color set stays.
					    if (mInnerColor.equals("color1")) {
					    	createWhiteColorRing(_color, OpenGL.gl, 0.5f);
					    } else if (mInnerColor.equals("color2")) {
					    	createRedColorRing(_color, OpenGL.gl, 0.5f);
					    } else if (mInnerColor.equals("color3")) {
					    	createGreenColorRing(_color, OpenGL.gl, 0.5f);
					    } else if (mInnerColor.equals("color4")) {
					    	createBlueColorRing(_color, OpenGL.gl, 0.5f);
					    }
					    Vertexes.selectVertex("ring0").draw(true);
					opengl.loadMatrix();
				}
			}
		}
	}
	/**
	 * Binds the cimer texture, counts the frame, and passes the milliseconds since
	 * FPSCounter.lastFpsTime to showFPS. The padded text is cut to four characters, so 60.0 shows
	 * as "60.0" and 9.5 shows as "9.5 ".
	 */
	private void draw_fps() {
		if(mFPS) {
			Vertexes.selectVertex("cimer").activateTexture(); 
			FPSCounter.frameCounter++;
			int iSum = (int) (System.currentTimeMillis() - FPSCounter.lastFpsTime);
		    NOW_FPS = FPSCounter.showFPS(iSum);
			
		    fps_text.setText("FPS "+(NOW_FPS+" ").substring(0, 4)).draw();
		}
	}
	
	/**
	 * Colors 0 and 1 give the same red tone, 2 and 3 give white; any other value sets no color.
	 */
	void createColor(int color, GL10 gl , float alpha) {
		if (color==0) {
			opengl.color4f(0.858823529f, 0.24705882f , 0.258823529f, alpha);
		}
		if (color==1) {
			opengl.color4f(0.858823529f, 0.24705882f , 0.258823529f, alpha);
		}
		if (color==2) {
			opengl.color4f(1f, 1f , 1f, alpha);
		}
		if (color==3) {
			opengl.color4f(1f, 1f , 1f, alpha);
		}
	}
	/**
	 * Every value from 0 to 3 gives white at the given alpha; any other value sets no color. The
	 * three methods below follow the same rule with red, green and blue.
	 */
	void createWhiteColorRing(int color, GL10 gl , float alpha) {
		if (color==0) {
			opengl.color4f(1f, 1f, 1f, alpha);
		}
		if (color==2) {
			opengl.color4f(1f, 1f, 1f, alpha);
		}
		if (color==1) {
			opengl.color4f(1f, 1f, 1f, alpha);
		}
		if (color==3) {
			opengl.color4f(1f, 1f, 1f, alpha);
		}
	}
	void createRedColorRing(int color, GL10 gl , float alpha) {
		if (color==0) {
			opengl.color4f(1f, 0f, 0.047058824f, alpha);
		}
		if (color==2) {
			opengl.color4f(1f, 0f, 0.047058824f, alpha);
		}
		if (color==1) {
			opengl.color4f(1f, 0f, 0.047058824f, alpha);
		}
		if (color==3) {
			opengl.color4f(1f, 0f, 0.047058824f, alpha);
		}
	}
	void createGreenColorRing(int color, GL10 gl , float alpha) {
		if (color==0) {
			opengl.color4f(0f, 1f, 0f, alpha);
		}
		if (color==2) {
			opengl.color4f(0f, 1f, 0f, alpha);
		}
		if (color==1) {
			opengl.color4f(0f, 1f, 0f, alpha);
		}
		if (color==3) {
			opengl.color4f(0f, 1f, 0f, alpha);
		}
	}
	void createBlueColorRing(int color, GL10 gl , float alpha) {
		if (color==0) {
			opengl.color4f(0f, 0f, 1f, alpha);
		}
		if (color==2) {
			opengl.color4f(0f, 0f, 1f, alpha);
		}
		if (color==1) {
			opengl.color4f(0f, 0f, 1f, alpha);
		}
		if (color==3) {
			opengl.color4f(0f, 0f, 1f, alpha);
		}
	}
	
	/**
	 * Reads the first six characters as hex RRGGBB; for example "ff8000" gives 1.0, 0.502 and 0.0.
	 * A shorter string throws StringIndexOutOfBoundsException, and a non-hex one throws
	 * NumberFormatException.
	 */
	void createGLColorFromHEXA(GL10 gl,String sColor, float alpha) {
    	
    	int r,g,b;
    	r = Integer.parseInt(sColor.substring(0, 2), 16);
    	g = Integer.parseInt(sColor.substring(2, 4), 16);
    	b = Integer.parseInt(sColor.substring(4, 6), 16);
    
    	opengl.color4f(r/255f, g/255f, b/255f, alpha);
	}
	
	/** called before the application stops. Release memory */
	public void release() {
    	// set the flag, that the calc loop can't be excecuted anymore
		bCalcRun = false;
		// Pending posts are cancelled before the runnable is dropped, so no step runs afterwards
		// and the loop cannot be posted again.
		mHandler.removeCallbacks(UpdatePosZ);
		UpdatePosZ = null;
		
		Textures.removeTextures();
		Vertexes.removeVertexes();
	}
	
	   /** sets the text to display */
    public void setText(Text text) {
       this.text = text;
    }
    
	/** gets the text to display */
    public Text getText() {
       return this.text;
    }
    
    /** Sets the selected ball type */
    private String mBall;
    /**
     * Set from the ball preference in loadSavedPrefs, together with setNewBall.
     */
    public void setMBall(String ball) {
       this.mBall = ball;
    }
    
	public String getMBall() {
	    return this.mBall;
	}
}
