// Stand-in for the maker's engine (com.telmevex.woo3d), which can't be had: the members the game calls.
// A chase camera: in FOLLOW mode, each update puts the fixed point (where the camera stands) behind
// and above the followed model, and the look-at point on the model's centre. The jPCT camera is not
// drawn from, so it is only kept.
package com.telmevex.woo3d.camera;

import com.threed.jpct.Camera;
import com.threed.jpct.SimpleVector;
import com.telmevex.woo3d.entity.Model3DComponent;

public class CameraController {
	public enum ViewModeType {
		FOLLOW
	}

	public final Follower follower = new Follower();
	private final Camera camera;
	private final SimpleVector lookAt;
	private final SimpleVector position;
	private ViewModeType viewMode;

	public CameraController(Camera camera, SimpleVector lookAt, SimpleVector position) {
		this.camera = camera;
		this.lookAt = lookAt;
		this.position = position;
	}

	public void setViewMode(ViewModeType viewMode) {
		this.viewMode = viewMode;
	}

	public Camera getCamera() {
		return camera;
	}

	/** Whether there is a model to follow. */
	public boolean isEnabled() {
		return follower.target != null;
	}

	public void update(long dt) {
		if (viewMode == ViewModeType.FOLLOW && isEnabled()) {
			lookAt.set(follower.target.getCenter());
			SimpleVector back = follower.target.getDirection();
			back.b(-follower.distance);
			position.set(lookAt);
			position.j(back);
			position.y -= follower.height;
		}
	}

	/** What the camera follows: deltaZ behind it and deltaX above (ratio and fovy shape a view not drawn). */
	public class Follower {
		private Model3DComponent target;
		private float distance;
		private float height;

		public void attach(Model3DComponent target, float ratio, float deltaX, float deltaZ, float fovy) {
			this.target = target;
			this.height = deltaX;
			this.distance = deltaZ;
		}
	}
}
