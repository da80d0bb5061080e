/*
 * Tests Ticker by hosting it the way a browser would: an AppletStub serves the given parameters,
 * the applet sits in a visible Frame, init runs on the AWT event thread and start runs on the test
 * thread. Each test reads the applet's fields directly to check how text, colors and speed are
 * parsed and what they fall back to. Tests also poll the scroll position x until it moves. starte
 * closes any previous applet first, and the @After method closes the last one.
 */
import static org.junit.Assert.*;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Frame;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;

public class TickerTest
{
	Frame frame;
	Ticker ticker;
	
	/* Wie der Host: Parameter uebergeben, Applet im Fenster zeigen,
	   init() im AWT-Thread aufrufen, dann start() */
	Ticker starte (String... parameter) throws Exception
	{
		schliessen();
		final Map<String, String> werte = new HashMap<>();
		// Parameters come as name/value pairs, so an odd count throws
		// ArrayIndexOutOfBoundsException; names not given make getParameter return null.
		for (int i = 0; i < parameter.length; i += 2)
		{
			werte.put (parameter[i], parameter[i + 1]);
		}
		ticker = new Ticker();
		ticker.setStub (new AppletStub()
		{
			public boolean isActive() { return true; }
			public URL getDocumentBase() { return null; }
			public URL getCodeBase() { return null; }
			public String getParameter (String name) { return werte.get (name); }
			public AppletContext getAppletContext() { return null; }
			public void appletResize (int w, int h) { }
		});
		frame = new Frame();
		frame.add (ticker);
		frame.setSize (600, 60);
		frame.setVisible (true);
		// invokeAndWait blocks until init has finished on the event thread, so the fields it sets
		// are visible once starte returns.
		EventQueue.invokeAndWait (ticker::init);
		ticker.start();
		return ticker;
	}
	
	@After
	public void schliessen()
	{
		// frame is null only until the first starte of a test, since JUnit builds a new instance
		// per test.
		if (frame != null)
		{
			ticker.stop();
			frame.dispose();
		}
	}
	
	// wartet hoechstens 10 Sekunden auf die Bedingung
	static void warte (BooleanSupplier bedingung) throws InterruptedException
	{
		// Polls every 10 ms up to 1000 times; the final assert checks once more, so a timeout
		// fails the test.
		for (int i = 0; i < 1000 && !bedingung.getAsBoolean(); i++)
		{
			Thread.sleep (10);
		}
		assertTrue (bedingung.getAsBoolean());
	}
	
	@Test
	public void text() throws Exception
	{
		Ticker t = starte ("TEXT", "Hallo", "SCHRITTG", "20", "VERZ", "10");
		assertEquals ("Hallo", t.TEXT);
		assertEquals (t.getFontMetrics (t.getFont()).stringWidth ("Hallo"), t.textwidth);
		int rechts = t.getSize().width;
		// The text scrolls in from the right edge, then fully off the left (x below minus its
		// width), then starts again at a positive x.
		warte (() -> t.x < rechts);
		warte (() -> t.x < -t.textwidth);
		warte (() -> t.x > 0);
		
		assertEquals ("Hello World", starte().TEXT);
		assertEquals ("Hello World", starte ("TEXT", "").TEXT);
	}
	
	@Test
	public void farben() throws Exception
	{
		Ticker t = starte ("HINTERGRUND", "00FF80", "VORDERGRUND", "123456");
		assertEquals (new Color (0x00, 0xFF, 0x80), t.bgColor);
		assertEquals (t.bgColor, t.getBackground());
		assertEquals (new Color (0x12, 0x34, 0x56), t.fgColor);
		
		// Three digits, a non-hex letter and seven digits each fall back to a white background and
		// a black foreground.
		t = starte ("HINTERGRUND", "FFF", "VORDERGRUND", "12345G");
		assertEquals (Color.white, t.bgColor);
		assertEquals (Color.black, t.fgColor);
		
		t = starte ("HINTERGRUND", "GG0000", "VORDERGRUND", "1234567");
		assertEquals (Color.white, t.bgColor);
		assertEquals (Color.black, t.fgColor);
	}
	
	@Test
	public void geschwindigkeit() throws Exception
	{
		Ticker t = starte ("SCHRITTG", "5", "VERZ", "30");
		assertEquals (5, t.STEP);
		assertEquals (30, t.DELAY);
		
		// A non-numeric delay falls back to 10, while the valid step is kept.
		t = starte ("SCHRITTG", "5", "VERZ", "zehn");
		assertEquals (5, t.STEP);
		assertEquals (10, t.DELAY);
	}
	
	@Test
	public void startUndStop() throws Exception
	{
		Ticker t = starte();
		int rechts = t.getSize().width;
		warte (() -> t.x < rechts);
		// The thread is captured before stop so it can be joined; after restart, x must drop below
		// the value read once it ended.
		Thread faden = t.t;
		t.stop();
		faden.join (10000);
		assertFalse (faden.isAlive());
		int x = t.x;
		
		t.start();
		warte (() -> t.x < x);
	}
}
