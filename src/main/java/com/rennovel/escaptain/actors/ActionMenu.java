/*
 * Shows a panel with three buttons, kept centered on the camera each frame, and reports each
 * clicked button to a listener. The menu starts hidden and untouchable. act notices a button left
 * checked by a click, unchecks it with toggle and calls the matching callback, so setListener must
 * be called before any button can be clicked.
 */
package com.rennovel.escaptain.actors;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;

public final class ActionMenu extends Group {

	private Button leftButton;
	private Button rightButton;
	private Button middleButton;
	private ImageActor panel;
	private ActionMenuListener listener;
	private OrthographicCamera camera;

	
	public ActionMenu(ActionMenuStyle style) {
		camera = style.camera;
		panel = new ImageActor(0, 0, style.background);
		leftButton = new Button(style.leftStyle);
		middleButton = new Button(style.middleStyle); 
		rightButton = new Button(style.rightStyle);
		addActor(panel);
		addActor(leftButton);
		addActor(middleButton);
		addActor(rightButton);
		setSize(panel.getWidth(), panel.getHeight());
		float centerX = getWidth()/2;
		float centerY = getHeight()/2;
		// Buttons sit at a quarter, half and three quarters of the width, with the outer ones
		// pushed 20 more outward: a 400x200 panel with 60-wide buttons puts them at x 50, 170 and
		// 290.
		leftButton.setPosition(centerX/2 - leftButton.getWidth()/2 - 20, centerY - leftButton.getHeight()/2);
		middleButton.setPosition(centerX - middleButton.getWidth()/2, centerY - middleButton.getHeight()/2);
		rightButton.setPosition(centerX *3/2 - rightButton.getWidth()/2 + 20, centerY - rightButton.getHeight()/2);
		
		setVisible(false);
		setTouchable(Touchable.disabled);
	}
	
	public void setListener(ActionMenuListener listener) {
		this.listener = listener;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// Only one click is reported per frame, in left, middle, right order; another checked
		// button stays checked and is handled on a later frame.
		if (leftButton.isChecked()) {
			leftButton.toggle();
			listener.onLeftClick();
		} else if (middleButton.isChecked()) {
			middleButton.toggle();
			listener.onMiddleClick();
		} else if (rightButton.isChecked()) {
			rightButton.toggle();
			listener.onRightClick();
		}
		setPosition(camera.position.x - getWidth()/2, camera.position.y - getHeight()/2);
	}
}
