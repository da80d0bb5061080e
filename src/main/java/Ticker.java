/*
 * Scrolls one line of text from right to left across the applet. init reads the colours, step,
 * delay and text from applet parameters and creates an off-screen image. start launches a thread
 * whose run loop shifts x by STEP, calls repaint and sleeps DELAY milliseconds. paint draws each
 * frame into that image and then copies it to the screen. stop ends the loop by clearing t.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.io.BufferedReader;
import java.io.DataInputStream;

public class Ticker extends Applet implements Runnable
{
	
	/**
	 * x is the left edge of the text and starts at the applet's right edge; STEP is in pixels per
	 * frame and DELAY in milliseconds.
	 */
	int             STEP = 2, DELAY = 10, x, y, height, width, index, offset = 0, textwidth;
	int             bgRed, bgBlue, bgGreen, fgRed, fgBlue, fgGreen;
	String          TEXT, SCHRIFTART = "Arial";
	int SCHRIFTGR;
	/**
	 * volatile so that the animation thread sees stop() setting this to null.
	 */
	volatile Thread t;
	Color           bgColor, fgColor;
	Image           buffer;
	Graphics        bufferGraphics;
	DataInputStream stream;
	DataInputStream file;
	BufferedReader  br;
	
	/* Initialisieren
	   Farben, Geschwindigkeit und Text aus den Parametern lesen
	   und den Zeichenpuffer anlegen */
	public void init()
	{
		setFont (new Font (SCHRIFTART, Font.PLAIN, 30));
		FontMetrics fm = getFontMetrics (getFont());
		// Centres the baseline vertically: for height 60, font height 36 and ascent 28, y = 12 +
		// 28 = 40.
		y = (getSize().height - fm.getHeight ()) / 2 + fm.getAscent();
		this.x = getSize().width;
		
		String hintergrund = getParameter ("HINTERGRUND");
		// Expects six hex digits RRGGBB, e.g. "FF8000" gives 255,128,0; any other length or a bad
		// digit falls back to white.
		if (hintergrund == null || hintergrund.length() != 6)
		{
			this.bgColor = Color.white;
		}
		else
		{
			try
			{
				bgRed = Integer.parseInt(hintergrund.substring(0, 2), 16);
				bgGreen = Integer.parseInt(hintergrund.substring(2, 4), 16);
				bgBlue = Integer.parseInt(hintergrund.substring(4), 16);
				this.bgColor = new Color (bgRed, bgGreen, bgBlue);
			}
			catch (Exception ex)
			{
				this.bgColor = Color.white;
			}
		}
		
		String vordergrund = getParameter ("VORDERGRUND");
		if (vordergrund == null || vordergrund.length() != 6)
		{
			this.fgColor = Color.black;
		}
		else
		{
			try
			{
				fgRed = Integer.parseInt(vordergrund.substring(0, 2), 16);
				fgGreen = Integer.parseInt(vordergrund.substring(2, 4), 16);
				fgBlue = Integer.parseInt(vordergrund.substring(4), 16);
				this.fgColor = new Color (fgRed, fgGreen, fgBlue);
			}
			catch (Exception ex)
			{
				this.fgColor = Color.black;
			}
		}
		
		try
		{
			// A missing parameter gives null, so parseInt throws and the default is kept.
			STEP = Integer.parseInt (getParameter ("SCHRITTG"));
		}
		catch (Exception ex)
		{
			STEP = 2;
		}
		try
		{
			DELAY = Integer.parseInt (getParameter ("VERZ"));
		}
		catch (Exception ex)
		{
			DELAY = 10;
		}
		
		this.TEXT = getParameter ("TEXT");
		if (this.TEXT == null || "".equals (this.TEXT))
		{
			this.TEXT = "Hello World";
		}
		
		this.textwidth = fm.stringWidth (TEXT);
		setBackground (this.bgColor);
		this.height = getSize().height;
		this.width = getSize().width;
		this.buffer = createImage (width, height);
		this.bufferGraphics = buffer.getGraphics();
	}
	
	public void paint (Graphics g)
	{
		// paint may run before init has created the buffer.
		if (bufferGraphics == null)
		{
			return;
		}
		bufferGraphics.clearRect (0, 0, width, height);
		bufferGraphics.setColor (fgColor);
		
		bufferGraphics.drawString (TEXT, x, y);
		g.drawImage (buffer, 0, 0, this);
	}
	
	// Hintergrund nicht loeschen, direkt paint aufrufen
	public void update (Graphics g)
	{
		// Skipping the default clear avoids flicker, since every frame is fully drawn off-screen.
		paint (g);
	}
	
	// ausfuehren, wenn das Applet gestartet wird
	public void start()
	{
		if (t == null)
		{
			t = new Thread (this);
			t.start();
		}
	}
	
	// Methode stop() leert den Thread
	public void stop()
	{
		if (t != null)
		{
			t = null;
		}
	}
	
	/* Ueberschreibe run.
	   Position der Zeichenkette neu bestimmen, bis stop() den Thread leert. */
	public void run()
	{
      Thread thisThread = Thread.currentThread();
	  
	  while (thisThread == t)
      {
		// Wraps only after the whole text has left: with textwidth 200, x must fall below -200.
		if (x < -textwidth)
		{
			x = getSize().width;
		}
		else
		{
			x -= STEP;
		}
		
        repaint();
		
        // Der Bildschirm wird um DELAY Millisekunden angehalten
        try
        {
          Thread.sleep (DELAY);
        }
        catch (InterruptedException e)
        { 
          // An interrupt is only printed and the loop continues.
          e.printStackTrace();
        }
      }
  }
}
