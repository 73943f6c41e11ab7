/*
 * Starts the game by showing the canvas. The first startApp also starts a thread running the
 * canvas. Later calls, such as after a pause, only show the canvas again, so no second thread is
 * started. destroyApp only signals destruction.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class RPmidlet extends MIDlet {

	public Display display;
	private CardGameCanvas canvas;
	private boolean first = true;

	public RPmidlet() {
		display = Display.getDisplay(this);
		canvas = new CardGameCanvas(this);
	}

	public void startApp() throws MIDletStateChangeException {
		if (first) {
			first = false;
			display.setCurrent(canvas);
			Thread th = new Thread(canvas);
			th.start();
		} else {
			display.setCurrent(canvas);
		}
	}

	public void pauseApp() {
	}

	public void destroyApp(boolean b) throws MIDletStateChangeException {
		notifyDestroyed();
	}
}
