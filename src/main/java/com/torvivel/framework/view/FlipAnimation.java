/*
 * Rotates a view about its vertical axis around a fixed pivot, moving from a start angle to an end
 * angle as the animation runs. initialize creates the Camera. On each frame, applyTransformation
 * turns the interpolated time into an angle, has the camera write that Y-axis rotation into the
 * frame's matrix, and then shifts the matrix so the pivot is the given center.
 */
package com.torvivel.framework.view;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * To implement Flip animation.
 * 
 */
public class FlipAnimation extends Animation {
    private final float m_fromDegrees;
    private final float m_toDegrees;
    private final float m_centerX;
    private final float m_centerY;
    private Camera m_camera;

    /**
     * @param p_fromDegrees
     *            start degree
     * @param p_toDegrees
     *            end degree
     * @param p_centerX
     *            center x pointer
     * @param p_centerY
     *            center y pointer
     */
    public FlipAnimation(float p_fromDegrees, float p_toDegrees,
            float p_centerX, float p_centerY) {
        m_fromDegrees = p_fromDegrees;
        m_toDegrees = p_toDegrees;
        m_centerX = p_centerX;
        m_centerY = p_centerY;
    }

    @Override
    public void initialize(int p_width, int p_height, int p_parentWidth,
            int p_parentHeight) {
        super.initialize(p_width, p_height, p_parentWidth, p_parentHeight);
        // Created here and not in the constructor, so applyTransformation relies on initialize
        // having run first, which the Animation framework does before it draws frames.
        m_camera = new Camera();
    }

    @Override
    protected void applyTransformation(float p_interpolatedTime, Transformation p_transformation) {
        final float m_transformFromDegrees = m_fromDegrees;
        // Linear blend of the two angles; from 0 to 180 at interpolated time 0.5 this gives 0 +
        // 180 * 0.5 = 90 degrees.
        final float m_degrees = m_transformFromDegrees
                + ((m_toDegrees - m_transformFromDegrees) * p_interpolatedTime);
        final float m_transformCenterX = m_centerX;
        final float m_transformCenterY = m_centerY;
        final Matrix m_matrix = p_transformation.getMatrix();

        // save and restore bracket the rotation so camera state does not build up between frames;
        // each frame's angle is absolute, not added to the last one.
        m_camera.save();
        m_camera.rotateY(m_degrees);
        m_camera.getMatrix(m_matrix);
        m_camera.restore();

        // Moving the pivot to the origin before the rotation and back after it makes the view turn
        // around (centerX, centerY) instead of its top-left corner.
        m_matrix.preTranslate(-m_transformCenterX, -m_transformCenterY);
        m_matrix.postTranslate(m_transformCenterX, m_transformCenterY);

    }

}
