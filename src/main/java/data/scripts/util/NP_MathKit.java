/*
 * Static math helpers for ship combat code. They cover a PID step that keeps its integral and last
 * error in the passed parameter object, angle wrapping and clamping, random ranges, map-to-ship
 * coordinate conversion, ellipse tangent points, and 2D/3D vector arithmetic. Angle helpers work
 * in degrees and rely on getModInCircle and LazyLib's shortest rotation, so angles that differ by
 * 360 count as the same. Most vector helpers build a new vector and leave their inputs unchanged.
 */
package data.scripts.util;

import com.fs.starfarer.api.combat.ShipAPI;

import data.scripts.util.Tools_Math.NP_PIDParameter;
import data.scripts.util.Tools_Math.NP_Vector3f;

import org.lazywizard.lazylib.FastTrig;
import org.lazywizard.lazylib.MathUtils;
import org.lazywizard.lazylib.VectorUtils;
import org.lwjgl.util.vector.Vector2f;
import org.lwjgl.util.vector.Vector3f;

public class NP_MathKit {

	/**
	 * Equals 2^24 - 1: a float's 24-bit significand holds every integer up to 2^24 exactly, and
	 * above that gaps appear between representable whole numbers.
	 */
	public static float MaxFloatInBestAccuracy = 16777215; //这个以下都是准的，再大就有概率出现误差了。

	//数学类
	//PID 控制器算法：P 系数
	public static float getPIDControllerOutput(float P, float tgtVal, float currentVal, float amount, boolean isCircularMode)
	{
				
		// In circular mode the error is the signed shortest turn from current to target, so target
		// 170 and current -170 give -20 rather than 340.
		float err = isCircularMode? MathUtils.getShortestRotation(currentVal, tgtVal): (tgtVal - currentVal);

		// Example: P 2, error 10, amount 0.5 gives 10.
		return err * P * amount;
	}
	//PID 控制器算法
	public static float getPIDControllerOutput(NP_PIDParameter PID, float tgtVal, float currentVal, float amount, boolean isCircularMode)
	{
				
		float err = isCircularMode? MathUtils.getShortestRotation(currentVal, tgtVal): (tgtVal - currentVal);
		// The change in error since the last call is rewrapped in circular mode, so an error that
		// crosses ±180 doesn't read as a huge derivative.
		float diff = isCircularMode? getModInCircle(err - PID.SYS_PrvVal): (err - PID.SYS_PrvVal);

		float P_result = (PID.P)*(err);
		// Uses the integral built up by earlier calls; this call's error is added to it only
		// afterwards.
		float I_result = (PID.I)*(PID.SYS_ErrInte);
		float D_result = (PID.D)*(diff)/amount;//D 是误差对时间的变化率，因此除以 amount
		//overModDecay = 1 时 全速排气
		//overModDecay = 0 时 超调引起的过的大D 被完全不处理（不排气）
		float overModDecay_result = (PID.OverModDecay)*(D_result);

		// The integral grows by integralAmpf times error times dt, plus the scaled derivative
		// times dt, then is clamped to ±integralLimit.
		PID.SYS_ErrInte += (PID.integralAmpf)*(err) * amount //I 这东西本质就是一个积分，会随着 dt 变化而变化因此需要乘以amount
		+ (overModDecay_result * amount) //超调情况加快排气速度
		;
		PID.SYS_ErrInte = getLimit(PID.SYS_ErrInte,-PID.integralLimit, PID.integralLimit,false);
		// Must come after diff is taken; storing err first would make this call's derivative zero.
		PID.SYS_PrvVal = err;
		return ( P_result + I_result + D_result )*amount;
	}

	//数学类
	public static float getRandom(float limitLeft, float limitRight)
	{

		// The result lies in [left, right); a reversed range returns NaN.
		float rage = limitRight - limitLeft;
		float center = (limitRight + limitLeft)/2f;

		if (rage >= 0)
			return ((float)Math.random() - 0.5f) * rage + center;
		else
			return Float.NaN;
	}

	public static float getRandom(float rage, float center, boolean useless_centerMode)
	{
		// Unlike the two-bound overload, this one is not centred: the result lies in [center,
		// center + |rage|), and the boolean is ignored.
		return (float)Math.random() * Math.abs(rage) + center;
	}
	//数学类
	public static float getLimit(float angle, float center, float arc)
	{
		// Example: center 0, arc 90, angle 60 gives delta 60 > 45, so the angle snaps to the near
		// edge, 45. An angle inside the arc comes back unchanged, not wrapped.
		float arcDelta = MathUtils.getShortestRotation(center, angle);

		if (Math.abs(arcDelta) > arc/2f)
		{
			if( arcDelta>0)
				angle = center + arc/2f;
			else
				angle = center - arc/2f;		
		}

		return angle;
	}

	public static boolean isInArc(float angle, float center, float arc)
	{
		// Same test as the arc getLimit: the angle is inside when its shortest turn from center is
		// at most half the arc, edges included.
		float arcDelta = MathUtils.getShortestRotation(center, angle);

		if (Math.abs(arcDelta) > arc/2f)
		{
			return false;
		}
		else
		{
			return true;
		}
	}
	//数学类
	public static float getLimit(float val, float left, float right, boolean isCircularMode)
	{
		// Circular mode wraps all three values to [-180, 180] and clamps around the midpoint of
		// left and right. Example: left -30, right 30 gives center 0 and arc 60, so val 50 becomes
		// 30.
		if(isCircularMode)
		{
			val = getModInCircle(val);
			left = getModInCircle(left);
			right = getModInCircle(right);
			float center = (left + right) / 2f;
			// The full arc width from left to right, as getLimit takes it.
			float arc = right - left;
			return getLimit(val, center, arc);
		}
		else
		{
			// A reversed range yields NaN instead of a clamp.
			if (right - left >= 0)
				return Math.min(Math.max(val, left), right);
			else
				return Float.NaN;			
		}
	}
	//数学类
	public static float getModInCircle(float angle)
	{
		// Java's % keeps the dividend's sign, so result starts in (-360, 360), and one correction
		// each way brings it into [-180, 180]. Example: -270 becomes 90, and 540 becomes 180.
		float result = angle % 360f;
		
		if (result < -180f)
		{
			result += 360f;			
		}

		if (result > 180f) 
		{
			result -= 360f;
		}

		return result;
	}
	//数学类
	public static float getModInLimit(float v, float limitLow, float limitHigh)
	{
		// A range of zero or less returns v untouched. Example: with limits 0 and 360, v 370 gives
		// 10, and v -10 stays -10 after % and then becomes 350.
		float rage = limitHigh - limitLow;
		if (rage <= 0) return v;
		
		float result = v  % rage;
		if (result < limitLow) result += rage;	
		if (result > limitHigh) result -= rage;

		return result;
	}
	
	//转换类
	public static Vector2f getLocationMapToShip(Vector2f mapLoc, ShipAPI ship)
	{
		// Undoes the ship's pose: translate so the ship sits at the origin, then rotate by minus
		// its facing. getLocationShipToMap applies the inverse steps in reverse order.
		Vector2f result = getAdd(getMul(ship.getLocation(), -1f), mapLoc);//locOnShip = mapLoc + (-ship.getLocation())
		result = getRotate(result, -ship.getFacing(), false);
		return new Vector2f(result.x, result.y);
	}	

	public static Vector2f getLocationShipToMap(Vector2f locOnShip, ShipAPI ship)
	{		
		Vector2f result = getRotate(locOnShip, ship.getFacing(), false);
		result = getAdd(result, ship.getLocation());
		
		return new Vector2f(result.x, result.y);
	}
	//数学类
	public static Vector2f[] getEllipseTanPoint(Vector2f dirVector, Vector2f ellipseIntercept) //dirVector 必须是单位矢量
	{
		// For an origin-centred ellipse with semi-axes a on x and b on y, returns the two opposite
		// points where the tangent runs parallel to dirVector. These are (a²·dy/D, -b²·dx/D) and
		// its negation, with D = sqrt((a·dy)² + (b·dx)²). Example: a 2, b 1 and dir (1, 0) give D
		// 1 and the points (0, -1) and (0, 1).
		float a = ellipseIntercept.x;
		float b = ellipseIntercept.y;
		float denominator = (float) Math.sqrt(Math.pow((ellipseIntercept.x * dirVector.y),2)+Math.pow((ellipseIntercept.y * dirVector.x),2));
		Vector2f resultAbs = new Vector2f((float) (Math.pow(a,2) * dirVector.y) / denominator, (float) (Math.pow(b,2) * dirVector.x) / denominator);	
		Vector2f[] result = new Vector2f[2];
		result[0] = new Vector2f(resultAbs.x, -resultAbs.y);
		result[1] = new Vector2f(-resultAbs.x, resultAbs.y);
		
		return result;
	}
	//数学类
	public static boolean isZeroVector(Vector2f v)
	{
		return VectorUtils.isZeroVector(v);
	}	

	public static boolean isZeroVector(Vector3f v)
	{
		// Exact comparison, so a tiny nonzero component counts as nonzero.
		if(v.x == 0f 
		&& v.y == 0f
		&& v.z == 0f
		) return true;

		return false;
	}	
	//数学类
	public static Vector2f getLimit(Vector2f v, float minLength, float maxLength)
	{
		Vector2f result = new Vector2f(0f,0f);
		
		// A zero input returns a fresh zero vector, since it has no direction to scale.
		if (isZeroVector(v)) return result;			

		// A vector longer than maxLength or shorter than minLength is rescaled along its own
		// direction; length 10 with max 5 scales by 0.5. When the length is in range, the input
		// object itself is returned, not a copy.
		if (v.length() >= maxLength)
		{
			result = getMul(v, maxLength/v.length());
		}
		else if (v.length() <= minLength)
		{
			result = getMul(v, minLength/v.length());
		}
		else
		{
			result = v;
		}

		return result; 
	}
	//数学类
	public static Vector2f getRotate(Vector2f v1, float angleOrRadian, boolean isRadianValue)
	{
		float rad = isRadianValue?angleOrRadian:(float) Math.toRadians(angleOrRadian);
		
		// Counterclockwise rotation matrix: (1, 0) turned by 90 degrees gives about (0, 1), within
		// FastTrig's approximation.
		float x = (float) (v1.x * FastTrig.cos(rad)-v1.y * FastTrig.sin(rad));
		float y = (float) (v1.x * FastTrig.sin(rad)+v1.y * FastTrig.cos(rad));

		return new Vector2f(x,y);
	}
	//数学类
	public static Vector2f getDirectionalVector(Vector2f source, Vector2f destination) {

		return VectorUtils.getDirectionalVector(source, destination);
		
	}
	//数学类
	public static Vector2f getDirectionalVector(float angleOrRadian, boolean isRadianValue)
	{
		
		float radian = isRadianValue?angleOrRadian : (float) Math.toRadians(angleOrRadian);

		// Unit vector at the given angle; 0 points along +x.
		return new Vector2f((float) FastTrig.cos(radian),(float) FastTrig.sin(radian));
	}
	//数学类
	public static Vector2f getAdd(Vector2f v1, Vector2f v2)
	{
		return new Vector2f(v1.x + v2.x, v1.y + v2.y);
	}
	//数学类
	public static Vector2f getMul(Vector2f v1, float mul)
	{
		return new Vector2f(v1.x * mul, v1.y * mul);
	}
	//数学类
	public static NP_Vector3f getCross(Vector2f v1, Vector2f v2)
	{
		// The 2D cross product as a 3D vector along z, positive when v2 lies counterclockwise of
		// v1.
		return new NP_Vector3f(0, 0, (v1.x * v2.y) - (v2.x * v1.y));
	}	
	//数学类
	public static float getDotProduct(Vector2f v1, Vector2f v2)
	{
		return (v1.x * v2.x + v1.y * v2.y);
	}
	//数学类
	public static float getCrossProduct(Vector2f v1, Vector2f v2)
	{
		return VectorUtils.getCrossProduct(v1, v2);
		
	}	
	//数学类
	public static NP_Vector3f getAdd(Vector3f v1, Vector3f v2)
	{
		return new NP_Vector3f(
		v1.x + v2.x,
		v1.y + v2.y,
		v1.z + v2.z
		);
	}
	//数学类
	public static NP_Vector3f getMul(Vector3f v1, float mul)
	{
		return new NP_Vector3f(
		v1.x * mul,
		v1.y * mul,
		v1.z * mul
		);
	}
	//数学类
	public static NP_Vector3f getCross(Vector3f v1, Vector3f v2)
	{
		float x = v1.y * v2.z - v2.y * v1.z;
		float y = v2.x * v1.z - v1.x * v2.z;
		float z = v1.x * v2.y - v2.x * v1.y;
		
		return new NP_Vector3f(x, y, z);
	}	
	//数学类
	public static float getDotProduct(Vector3f v1, Vector3f v2)
	{
		return (v1.x * v2.x + v1.y * v2.y + v1.z * v2.z);
	}
	
	public static float getCrossProduct(Vector3f v1, Vector3f v2)
	{
		// Returns the length of the cross vector, so the result is never negative.
		return getCross(v1,v2).length();
	}
	
	
}
