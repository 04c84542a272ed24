/*
 * Per-entity collision state. setupBounds derives ellipsoid or sphere sizes from the model's
 * bounding box. Collision code writes the contact point, normal and flags into the public fields,
 * and resetCollision clears the per-check results.
 */
package com.telmevex.car.play;

import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.telmevex.woo3d.entity.Component;
import com.telmevex.woo3d.entity.Component.ComponentType;

/** 碰撞组件 */
public class ComCollision extends Component {
	/** 包围体的种类 */
	public static enum CollisionCheckType {
		ELLIPSOID, SPHERICAL
	}
	
	/** 球形碰撞体的半径 */
	public float radius;
	
	/** 近似的椭球体碰撞体的半径 */
	public SimpleVector ellipsoidRadii = new SimpleVector();
	
	/** 碰撞的返回结果：碰撞面的法线方向，以及碰撞点的坐标 */
	public boolean hasContact;
	public SimpleVector contactNormal = new SimpleVector();
	public SimpleVector contactPoint = new SimpleVector();
	
	public boolean blocked;
	public boolean isStuck;
	
	/** 是否发生了碰撞 */
	public boolean hasCollided = false;
	/** 是否经过了和墙壁碰撞的反弹 */
	public boolean hasBounced = false;
	/** 是否着陆 */  
	public boolean isGrounded = false;
	
	/** 碰撞的种类：墙壁、道具、赛车和其他物体；positiveSide是撞墙的一侧 */
	public boolean wallCollision, propCollision, carCollision, objectCollision;
	public boolean positiveSide;
	
	/** 碰到了加速点 */
	public boolean triggered, speedUp;
	
	/** 提取出椭球体的半径 */
	private void computeEllipsoidRadii(Object3D obj) {
		// The bbox array is read as min/max pairs per axis, so each difference is a full extent.
		// Radii are half extents plus 1: extents 10, 4 and 20 give 6, 3 and 11.
		float[] bbox = obj.E().g();
		
		float r1 = bbox[1] - bbox[0];
		float r2 = bbox[3] - bbox[2];
		float r3 = bbox[5] - bbox[4];
		
		ellipsoidRadii.x = r1/2+1;
		ellipsoidRadii.y = r2/2+1;
		ellipsoidRadii.z = r3/2+1;
	}
	
	private void computeSphereRadius(Object3D model) {
		float[] bbox = model.E().g();
		
		float r1 = bbox[1] - bbox[0];
		float r2 = bbox[3] - bbox[2];
		float r3 = bbox[5] - bbox[4];
		
		// The sphere uses half the largest extent with no margin, so extents 10, 4 and 20 give
		// radius 10.
		float r = r1 > r2 ? r1 : r2;
		r = r > r3 ? r : r3;
		radius = r * 0.5f;
	}
	
	/** 获取组件的标识 */
	@Override
	public ComponentType getComponentType() {
		return ComponentType.COLLISION;
	}

	/** 根据指定模型和碰撞类型安置包围体的大小 */
	public void setupBounds(Object3D model, CollisionCheckType checkType) {
		switch (checkType) {
		case ELLIPSOID:
			computeEllipsoidRadii(model);
			break;
		case SPHERICAL:
			computeSphereRadius(model);
			break;
		}
	}

	/** 复位碰撞系统的状态 */
	public void resetCollision() {
		// Clears only the contact data and the blocked, stuck, collided, grounded and bounced
		// flags. The collision-kind flags, positiveSide, triggered, speedUp and the bounds keep
		// their values.
		contactNormal.set(0, 0, 0);
		contactPoint.set(0, 0, 0);
		
		hasContact = false;
		blocked = false;
		
		isStuck = false;
		hasCollided = false;
		isGrounded = false;
		hasBounced = false;
	}
}
