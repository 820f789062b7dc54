/*
 * Runs the game on its own thread. While a scene is set, each pass waits for drawing to finish,
 * steps the scene with elapsed time capped at 0.1 s, hands the camera focus to the render system's
 * swap, and sleeps to pace passes near 16 ms. pause, resume and stop share one lock with the loop.
 * A paused loop pauses animations and releases controls when an animation system exists, then
 * blocks until resume or stop wakes it. After stop, the renderer's queues are emptied.
 */
package tallatro.warriors.finalbattlev2;

import android.os.SystemClock;

public class GameLoop implements Runnable {
	private long lastTime;
	private World renderer;
	private boolean paused;
	private Object lock;
	private boolean stopped;
	private BaseBehavior scene;
	private long totalTime;
	private int frameCount;
	
	public GameLoop(World renderer) {
		super();
		paused = false;
		
		lastTime = SystemClock.uptimeMillis();
		this.renderer = renderer;
	
		lock = new Object();
		stopped = false;
		paused = false;
		
	}
	
	public void stop() {
		synchronized(lock) {
			paused = false;
			stopped = true;
			lock.notifyAll();
		}
	}
	
	public void setScene(BaseBehavior scene) {
		this.scene = scene;
	}
	
	public void pause() {
		synchronized(lock) {
			paused = true;
		}
		
	}
	
	public void resume() {
		synchronized(lock) {
			paused = false;
			lock.notifyAll();
		}
		
	}
	
	public boolean isPaused() {
		return paused;
	}
	
	public void run() {
		lastTime = SystemClock.uptimeMillis();
		stopped = false;
		while (stopped == false) {
			if ((scene != null)) {
				
				renderer.waitForDraw();
				
				float timeDelta;
				long start = SystemClock.uptimeMillis();
				
				long time = (start - lastTime);
				// Only step the game once more than 12 ms have passed
				if (time > 12) {
					// For example, a 250 ms stall gives 0.25 s, which is clipped to 0.1 s, so one
					// step never advances the scene by more than 100 ms.
					timeDelta = (start - lastTime) * 0.001f;
					if (timeDelta > 0.1f)
						timeDelta = 0.1f;
					lastTime = start;
					
					scene.update(timeDelta, null);
					Camera camera = BaseBehavior.registry.camera;
					float xOffset = 0;
					float yOffset = 0;
					if (camera != null) {
						xOffset = camera.getFocusX();
						yOffset = camera.getFocusY();
						
					}					
					
					Scene.registry.renderer.swap(renderer, xOffset, yOffset);
					long deltaTime = SystemClock.uptimeMillis() - start;
					totalTime += deltaTime;
					frameCount++;
					
					// Report the average frame time every three seconds
					if (totalTime > 3000) {
						long average = (totalTime / frameCount);
						DebugLog.d("Game Profile", "Average: " + (average));						
						totalTime = 0;
						frameCount = 0;
						if ((int)average != 0) {
							// The average is milliseconds per frame, so an average of 20 ms sets
							// 50. The zero check keeps the division defined.
							BaseBehavior.registry.hud.setLevel(1000/(int)average);
						}
					}
					
					// time becomes this step's work time, so a step taking 5 ms sleeps 11 ms. When
					// no step ran, time is the wait since the last step.
					time = deltaTime;
					
				}
				
				if (time < 16) {
					try {
						Thread.sleep(16 - time);					
					} catch (InterruptedException e) {
						
					}
				}
				synchronized(lock) {
					if (paused == true) {
						if (Scene.registry.animationSystem != null) {
							Scene.registry.animationSystem.pauseAll();
							Scene.registry.controls.releaseAll();
						}
						
					}
					// The condition is rechecked after every wake, so an interrupt alone never
					// resumes a paused loop.
					while(paused == true) {
						try {
							lock.wait();
						} catch (InterruptedException e) {
							
						}
					}
				}
			}
		}
		Scene.registry.renderer.emptyQueues(renderer);
	}

}
