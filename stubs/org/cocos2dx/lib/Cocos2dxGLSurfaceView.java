package org.cocos2dx.lib;

/**
 * Stand-in for the Cocos2d-x engine's GL view: only what the Java side calls.
 * queueEvent runs the event at once, in place of the engine's GL thread.
 */
public class Cocos2dxGLSurfaceView {

	private static final Cocos2dxGLSurfaceView instance = new Cocos2dxGLSurfaceView();

	public static Cocos2dxGLSurfaceView getInstance() {
		return instance;
	}

	public void queueEvent(Runnable event) {
		event.run();
	}
}
