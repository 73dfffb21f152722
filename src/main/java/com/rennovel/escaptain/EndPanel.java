/*
 * A scene2d Group that builds an end-of-level result panel once and adds itself to the stage. The
 * left group shows the rank title, the rank art and a 4 by 3 grid of item counts; the right group
 * shows the next level's rank art and targets. showResult refreshes everything from GameState and
 * slides the panel in from the right. advanceTick, called each frame after that, counts the grid
 * up toward GameState.itemCounts. slideOut moves the panel away, and a FlagAction then sets
 * finished.
 */
package com.rennovel.escaptain;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Interpolation.SwingIn;
import com.badlogic.gdx.math.Interpolation.SwingOut;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntArray;

public final class EndPanel extends Group {
	
	

	/**
	 * Set by FlagAction when the slideOut move ends and cleared by showResult. While it is true,
	 * slideOut does nothing.
	 */
	public boolean finished; 
	
	/**
	 * Every offset below is added after the actor is centered on the viewport, so (0, 0) means
	 * centered and -250 or 250 picks the left or right column.
	 */
	private Vector2 backgroundOffset = new Vector2(0, 0);
	private Vector2 portraitOffset = new Vector2(-250, 200);
	private Vector2 titleOffset = new Vector2(-250, 70);
	private Vector2 sideImageOffset = new Vector2(-250, 70);
	private Vector2 summaryOffset = new Vector2(-250, -120);
	private Vector2 gridOffset = new Vector2(-250, -70);
	/**
	 * x is the step between grid columns and y the step between rows; rows go downward from
	 * gridOffset.
	 */
	private Vector2 gridSpacing = new Vector2(50, 50);
	private Vector2 buttonOffset = new Vector2(0, -320);
	/**
	 * Twelve labels in row-major order, so the index is row * 3 + column. It is the same index
	 * used in counts and GameState.itemCounts.
	 */
	private Array<Label> gridLabels = new Array<Label>();
	/**
	 * Displayed values that advanceTick raises one step at a time toward GameState.itemCounts.
	 */
	private IntArray counts = new IntArray(12);
	private Vector2 rightPortraitOffset = new Vector2(250, 200);
	private Vector2 nameOffset = new Vector2(250, 70);
	private Vector2 targetOffset = new Vector2(250, -40);
	private Vector2 rightImageOffset = new Vector2(250, 70);
	private Vector2 rescueOffset = new Vector2(250, -120);
	private Vector2 bringOffset = new Vector2(250, -190);
	
	private float panelScale = 1.0f;
	private float imageScale = 1.0f; 
	private float backgroundScale = 1.65f;
	private float buttonScale = 1.5f; 

	

	
	
	
	private float viewportWidth, viewportHeight;
	private Group mainGroup;
	private Image backgroundImage, summaryImage;
	private Group gridGroup;
	private Label titleLabel;
	private TextureRegionDrawable portraitDrawable, sideDrawable;
	private Image portraitImage, sideImage, leafImage;
	private TextureRegion continueRegion;
	private Rectangle buttonBounds;
	Button continueButton;
	
	private Group rightGroup;
	private Image nameImage;
	private TextureRegionDrawable rightDrawable, rightSideDrawable;
	private Image rightPortraitImage, rightSideImage;
	private Label targetLabel;
	private Label rescueLabel;
	private Label bringLabel;
	
	/**
	 * Shared by both halves in showResult: it is set for the current rank, used for sideImage,
	 * then overwritten for the next rank and used for rightSideImage.
	 */
	private boolean hasArt; 
	/**
	 * Time collected since the last count step; it is reset to zero on each step, so any time past
	 * tickInterval is dropped.
	 */
	private float tickTimer; 
	private float tickInterval; 
	
	public EndPanel(Stage stage) {
		
		// The viewport size is read once, so later layout math keeps these values even if the
		// camera changes.
		viewportWidth = stage.getViewport().getCamera().viewportWidth;
		viewportHeight = stage.getViewport().getCamera().viewportHeight;
		
		setSize(viewportWidth, viewportHeight);
		setOrigin(getWidth() / 2, getHeight() / 2);
		
		// IntArray(12) only reserves capacity with size 0, so twelve zeros are added so that
		// items[0..11] and get(i) are valid.
		for (int i = 0; i < 12; i++)
			counts.add(0);
		
		mainGroup = new Group();
		mainGroup.setSize(viewportWidth, viewportHeight);
		mainGroup.setScale(panelScale);
		
		AtlasRegion backgroundRegion = (GameAssets.getInstance().getAtlas(AtlasType.FIGURES)).findRegion("continueBackground");
		TextureRegionDrawable backgroundDrawable = new TextureRegionDrawable(backgroundRegion);

		backgroundImage = new Image(backgroundDrawable);
		backgroundImage.getColor().a = 0.3f;
		backgroundImage.setSize(backgroundImage.getWidth() * backgroundScale, backgroundImage.getHeight() * backgroundScale);
		// Centering formula used throughout: for a 800-wide viewport and a 200-wide image, x = 400
		// - 100 + offset = 300 + offset.
		backgroundImage.setPosition(viewportWidth / 2 - backgroundImage.getWidth() / 2 + backgroundOffset.x,
				viewportHeight / 2 - backgroundImage.getHeight() / 2 + backgroundOffset.y);
		
		
		////////////////////////////////////////////////////////////////////////////////
		// SUMMARY 
		AtlasRegion summaryRegion = (GameAssets.getInstance().getAtlas(AtlasType.FIGURES)).findRegion("sumarytotal");
		TextureRegionDrawable summaryDrawable = new TextureRegionDrawable(summaryRegion);
		summaryImage = new Image(summaryDrawable);
		summaryImage.setSize(summaryImage.getWidth(), summaryImage.getHeight());
		summaryImage.setPosition(viewportWidth / 2 - summaryImage.getWidth() / 2 + summaryOffset.x,
				viewportHeight / 2 - summaryImage.getHeight() / 2 + summaryOffset.y);
		summaryImage.getColor().a = 0.7f;
		
		
		gridGroup = new Group();
		
		LabelStyle countLabelStyle = new LabelStyle();
		countLabelStyle.font = GameAssets.getInstance().fonts.endViewFont;
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 3; j++)	{
				Label countLabel = new Label("0", countLabelStyle);
				// Example: row i = 1, column j = 2 gives x = vw/2 - 250 + 100 and y = vh/2 - 70 -
				// 50.
				countLabel.setPosition(
						viewportWidth / 2 + gridOffset.x + j * gridSpacing.x,
						viewportHeight / 2 + gridOffset.y - i * gridSpacing.y);
				gridLabels.add(countLabel);
			}		
		}
		
		LabelStyle titleLabelStyle = new LabelStyle();
		titleLabelStyle.font = GameAssets.getInstance().fonts.textFont;
		titleLabelStyle.fontColor = new Color(Color.BLACK);
		
		titleLabel = new Label("", titleLabelStyle);
		titleLabel.setAlignment(Align.center);
		titleLabel.setSize(titleLabel.getWidth(), titleLabel.getHeight());
		titleLabel.setPosition(viewportWidth / 2 - titleLabel.getWidth() / 2 + titleOffset.x,
				viewportHeight / 2 - titleLabel.getHeight() / 2 + titleOffset.y);
		
		// The drawables start from the region returned for null. showResult retargets them with
		// setRegion, so the Image actors are kept and only their region changes.
		TextureRegion portraitTextureRegion = FigureRegions.INSTANCE.figureRegionByName(null);
		portraitDrawable = new TextureRegionDrawable(portraitTextureRegion);
		
		TextureRegion sideTextureRegion = FigureRegions.INSTANCE.figureRegionByName(null);
		sideDrawable = new TextureRegionDrawable(sideTextureRegion);
		
		portraitImage = new Image(portraitDrawable);
		// The portrait's size is fixed here from the first region. showResult only moves it, so a
		// later region of a different size is drawn at this size.
		portraitImage.setSize(portraitImage.getWidth() * imageScale, portraitImage.getHeight() * imageScale);
		portraitImage.setPosition(viewportWidth / 2 - portraitImage.getWidth() / 2 + portraitOffset.x,
				viewportHeight / 2 - portraitImage.getHeight() / 2 + portraitOffset.y);
		
		sideImage = new Image(sideDrawable);
		sideImage.setPosition(viewportWidth / 2 - sideImage.getWidth() / 2 + sideImageOffset.x,
				viewportHeight / 2 - sideImage.getHeight() / 2 + sideImageOffset.y);
		
			
		continueRegion = GameAssets.getInstance().getAtlas(AtlasType.FIGURES).findRegion("continue1");
		ButtonStyle buttonStyle = new ButtonStyle();
		
		buttonStyle.up = new TextureRegionDrawable(continueRegion);
		
		TextureAtlas.AtlasRegion drawableDown = GameAssets.getInstance().getAtlas(AtlasType.FIGURES).findRegion("continue2");
		
		buttonStyle.down = new TextureRegionDrawable(drawableDown);

		
		float width = continueRegion.getRegionWidth() * buttonScale;
		float height = continueRegion.getRegionHeight() * buttonScale;
		buttonBounds = new Rectangle(0, 0, width, height);
		
		
		buttonBounds.x = viewportWidth / 2 - buttonBounds.width / 2 + buttonOffset.x;
		buttonBounds.y = viewportHeight / 2 - buttonBounds.height / 2 + buttonOffset.y;
		
		continueButton = new Button(buttonStyle);
		continueButton.setBounds(buttonBounds.x, buttonBounds.y, buttonBounds.width, buttonBounds.height);
		//////////////////////////////////
		// fill main group
		
		mainGroup.addActor(backgroundImage);
		mainGroup.addActor(summaryImage);
		mainGroup.addActor(titleLabel);
		mainGroup.addActor(portraitImage);
		mainGroup.addActor(gridGroup);
		// The count labels go straight into mainGroup, so they scale and move with it.
		for (int g = 0; g < gridLabels.size; g++)
			mainGroup.addActor(gridLabels.get(g));

		//////////////////////////////////////////////////
		// Target
		rightGroup = new Group();
		rightGroup.setSize(viewportWidth, viewportHeight);
		rightGroup.setScale(panelScale);
		
		
		AtlasRegion nameRegion = (GameAssets.getInstance().getAtlas(AtlasType.FIGURES)).findRegion("namelb");
		TextureRegionDrawable nameDrawable = new TextureRegionDrawable(nameRegion);
		
		nameImage = new Image(nameDrawable);
		nameImage.setSize(nameImage.getWidth(), nameImage.getHeight());
		nameImage.setPosition(viewportWidth / 2 - nameImage.getWidth() / 2 + nameOffset.x,
				viewportHeight / 2 - nameImage.getHeight() / 2 + nameOffset.y);

		TextureRegion fullPortraitTextureRegion = FigureRegions.INSTANCE.figureRegionByName(null);
		rightDrawable = new TextureRegionDrawable(fullPortraitTextureRegion);
		
		TextureRegion fullSideTextureRegion = FigureRegions.INSTANCE.figureRegionByName(null);
		rightSideDrawable = new TextureRegionDrawable(fullSideTextureRegion);

		
		rightPortraitImage = new Image(rightDrawable);
		rightPortraitImage.setSize(rightPortraitImage.getWidth() * imageScale, rightPortraitImage.getHeight() * imageScale);
		rightPortraitImage.setPosition(viewportWidth / 2 - rightPortraitImage.getWidth() / 2 + rightPortraitOffset.x,
				viewportHeight / 2 - rightPortraitImage.getHeight() / 2 + rightPortraitOffset.y);
		
		AtlasRegion leafRegion = (GameAssets.getInstance().getAtlas(AtlasType.FIGURES)).findRegion("leaf");
		TextureRegionDrawable leafDrawable = new TextureRegionDrawable(leafRegion);
		leafImage = new Image(leafDrawable);
		leafImage.setSize(leafImage.getWidth() * imageScale * 1.5f, leafImage.getHeight() * imageScale * 1.5f);
		// The leaf is centered on the right portrait's center, so it depends on the portrait
		// already being sized and placed.
		leafImage.setPosition(rightPortraitImage.getX(Align.center) - leafImage.getWidth() / 2, 
				rightPortraitImage.getY(Align.center) - leafImage.getHeight() / 2);

		rightSideImage = new Image(rightSideDrawable);
		rightSideImage.setPosition(viewportWidth / 2 - rightSideImage.getWidth() / 2 + rightImageOffset.x,
				viewportHeight / 2 - rightSideImage.getHeight() / 2 + rightImageOffset.y);
		
		LabelStyle targetNameLabelStyle = new LabelStyle();
		targetNameLabelStyle.font = GameAssets.getInstance().fonts.textFont;
		targetNameLabelStyle.fontColor = new Color(Color.BLACK);
		
		LabelStyle targetLabelStyle = new LabelStyle();
		targetLabelStyle.font = GameAssets.getInstance().fonts.textFont2; 
		// setScale on the font data changes the shared textFont2 itself, so every other user of
		// that font is also drawn at 1.5x.
		targetLabelStyle.font.getData().setScale(1.5f); 
		targetLabelStyle.fontColor = new Color(Color.BLACK);
		

		// This also changes the color of the shared font object, not only this label's style.
		GameAssets.getInstance().fonts.textFont2.setColor(Color.BLACK);
		
		targetLabel = new Label("Target: ", targetLabelStyle);
		
		targetLabel.setPosition(viewportWidth / 2 - targetLabel.getWidth() / 2 + targetOffset.x,
				viewportHeight / 2 - targetLabel.getHeight() / 2 + targetOffset.y);
		
		rescueLabel = new Label("Rescue: 20 prisons", targetNameLabelStyle);
		rescueLabel.setPosition(viewportWidth / 2 - rescueLabel.getWidth() / 2 + rescueOffset.x,
				viewportHeight / 2 - rescueLabel.getHeight() / 2 + rescueOffset.y);
		
		
		bringLabel = new Label("Bring: 0 special", targetNameLabelStyle);
		bringLabel.setPosition(viewportWidth / 2 - bringLabel.getWidth() / 2 + bringOffset.x,
				viewportHeight / 2 - bringLabel.getHeight() / 2 + bringOffset.y);

		
		
		rightGroup.addActor(targetLabel);
		rightGroup.addActor(leafImage);
		rightGroup.addActor(rightPortraitImage);
		rightGroup.addActor(nameImage);
		rightGroup.addActor(rightSideImage);
		
		rightGroup.addActor(rescueLabel);
		rightGroup.addActor(bringLabel);

		addActor(mainGroup);
		addActor(rightGroup);
		// The button is added last so it is drawn above both groups.
		addActor(continueButton);
		
		// The constructor adds the panel to the stage itself, so callers must not add it again.
		stage.addActor(this);
		
		// The scale fits the background plus half the button into 80% of the viewport height.
		// Example: with vh 480, a background of 330 and a button of 60, scale = 384 / 360 ≈ 1.07.
		// It scales about the center origin set above.
		float scale = 8 * viewportHeight / 10 / ( backgroundImage.getHeight() + (continueButton.getHeight() / 2));
		setScale(scale);
		
	}
	
	/**
	 * Queues a 0.5 s move of 1000 units to the right with a SwingIn ease, followed by the
	 * FlagAction. If called again before the flag is set, it queues a second move, so the panel
	 * would travel 2000 units.
	 */
	public void slideOut() {
		
		Action flagAction = new FlagAction(this);
		
		if (!finished) {
			Action slideOut = Actions.moveBy(1000.0f, 0.0f, 0.5f, new SwingIn(1.2f));
			Action action = Actions.sequence(slideOut, flagAction);
			addAction(action);	
			
		}
	}
	

	
	/**
	 * At most one count step happens per call: once the timer reaches tickInterval, the first slot
	 * still below its GameState target goes up by one, so slots fill in index order. Example: with
	 * 30 items the interval is 0.05 s, so at 60 fps one step happens every three frames and the
	 * count finishes in about 1.5 s. When the interval is shorter than a frame, it finishes later.
	 * All twelve labels are rewritten on every call.
	 */
	public void advanceTick(float delta) {
		tickTimer += delta;
		
		if (tickTimer >= tickInterval) {
			tickTimer = 0.0f;
			for (int i = 0; i < 12; i++) {
				// GameState.itemCounts must hold at least twelve entries.
				if (counts.items[i] < GameState.getInstance().itemCounts.get(i)) {
					counts.items[i]++;
					break;
				}
			}			
		}
		
		for (int i = 0; i < 12; i++) 
			gridLabels.get(i).setText("" + counts.get(i));

	}
	
	/**
	 * Must run before advanceTick starts counting: it zeroes the counts, clears finished and sets
	 * tickInterval from the item total.
	 */
	public void showResult() {
		
		

		for (int i = 0; i < counts.size; i++) 
			counts.items[i] = 0;
			
		finished = false;
		
		float totalItems = 0.0f;
		for (int i = 0; i < GameState.getInstance().itemCounts.size; i++) {
			totalItems += GameState.getInstance().itemCounts.get(i);
		}

		// The count-up is spread over about 1.5 s in total: 60 items give 0.025 s per step. A zero
		// total falls back to 0.05 s, avoiding a division by zero.
		if (totalItems != 0)
			tickInterval = 1.5f / totalItems;
		else
			tickInterval = 0.05f; 
		
		// With no rank, only the portrait is retargeted and the side image is hidden through
		// hasArt.
		Rank mode = GameState.getInstance().currentRank();
		if (mode != null) {
			hasArt = true;
			portraitDrawable.setRegion(FigureRegions.INSTANCE.figureRegionByName(mode));
			sideDrawable.setRegion(FigureRegions.INSTANCE.figureRegion(mode));
		}
		else {
			portraitDrawable.setRegion(FigureRegions.INSTANCE.figureRegionByName(mode));
			hasArt = false;
		}
		
		portraitImage.setPosition(viewportWidth / 2 - portraitImage.getWidth() / 2 + portraitOffset.x,
				viewportHeight / 2 - portraitImage.getHeight() / 2 + portraitOffset.y);

		// The side image is drawn at twice its region size, using a shift left by one: a 64x32
		// region becomes 128x64. It is centered with the doubled size.
		sideImage.setSize(sideDrawable.getRegion().getRegionWidth() << 1, sideDrawable.getRegion().getRegionHeight() << 1);
		sideImage.setPosition(viewportWidth / 2 - (sideDrawable.getRegion().getRegionWidth() << 1) / 2 + sideImageOffset.x,
				viewportHeight / 2 - (sideDrawable.getRegion().getRegionHeight() << 1) / 2 + sideImageOffset.y);
		
		sideImage.setVisible(hasArt);
		
		titleLabel.setText("You've become a\n " +  GameState.getInstance().currentRank().englishTitle);
		titleLabel.setSize(titleLabel.getWidth(), titleLabel.getHeight());
		titleLabel.setPosition(viewportWidth / 2 - titleLabel.getWidth() / 2 + titleOffset.x,
				viewportHeight / 2 - titleLabel.getHeight() / 2 + titleOffset.y);
		

		
		rightGroup.setVisible(true);
		
		int currentLevel = GameState.getInstance().currentLevel.levelIndex;
		
		// The targets come from the entry after the current level, so GameState.levels must
		// contain index currentLevel + 1.
		int rescueTotal = GameState.getInstance().levels.get(currentLevel + 1).prisonerCount;
		int specialTotal = GameState.getInstance().levels.get(currentLevel + 1).specialCount;
		
		rescueLabel.setText("Rescue: " + rescueTotal + " prisoners");
		rescueLabel.setPosition(viewportWidth / 2 - rescueLabel.getWidth() / 2 + rescueOffset.x,
				viewportHeight / 2 - rescueLabel.getHeight() / 2 + rescueOffset.y);
		
		
		// The word is plural only above one, so 0 and 1 both read "special".
		if (specialTotal > 1)
			bringLabel.setText("Bring: " + specialTotal + " specials");
		else 
			bringLabel.setText("Bring: " + specialTotal + " special");
		bringLabel.setPosition(viewportWidth / 2 - bringLabel.getWidth() / 2 + bringOffset.x,
				viewportHeight / 2 - bringLabel.getHeight() / 2 + bringOffset.y);
		
		// With no special target, the whole line is hidden.
		if (specialTotal == 0)
			bringLabel.setVisible(false);
		else 
			bringLabel.setVisible(true);
		
		// The right half shows the rank of the next level, using the same null handling as the
		// left half.
		Rank nextMode = GameState.getInstance().rankAt(currentLevel + 1);
		if (nextMode != null) {
			hasArt = true;
			rightDrawable.setRegion(FigureRegions.INSTANCE.figureRegionByName(nextMode));
			rightSideDrawable.setRegion(FigureRegions.INSTANCE.figureRegion(nextMode));
		}
		else {
			rightDrawable.setRegion(FigureRegions.INSTANCE.figureRegionByName(nextMode));
			hasArt = false;
		}
		
		rightPortraitImage.setPosition(viewportWidth / 2 - rightPortraitImage.getWidth() / 2 + rightPortraitOffset.x,
				viewportHeight / 2 - rightPortraitImage.getHeight() / 2 + rightPortraitOffset.y);
		
		rightSideImage.setSize(rightSideDrawable.getRegion().getRegionWidth() << 1, rightSideDrawable.getRegion().getRegionHeight() << 1);
		rightSideImage.setPosition(viewportWidth / 2 - (rightSideDrawable.getRegion().getRegionWidth() << 1) / 2 + rightImageOffset.x,
				viewportHeight / 2 - (rightSideDrawable.getRegion().getRegionHeight() << 1) / 2 + rightImageOffset.y);
		rightSideImage.setVisible(hasArt);
		
		nameImage.setPosition(viewportWidth / 2 - nameImage.getWidth() / 2 + nameOffset.x,
				viewportHeight / 2 - nameImage.getHeight() / 2 + nameOffset.y);

		
		
		// getWidth equals the viewport width set in the constructor, so this places the panel 1000
		// units right of centered and a tenth of the viewport height higher.
		setPosition(viewportWidth / 2 - getWidth() / 2 + 1000.0f, viewportHeight / 2 - getHeight() / 2 + viewportHeight / 10);

		Interpolation swing = new SwingOut(1.2f);
		// The target is computed from getX after setPosition, so it is the centered spot. SwingOut
		// makes the panel overshoot slightly before settling.
		Action slideIn = Actions.moveTo(getX() - 1000.0f, getY(), 0.5f, swing);
		
		addAction(slideIn);
	}
	
}
