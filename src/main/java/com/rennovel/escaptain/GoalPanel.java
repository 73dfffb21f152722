/*
 * Builds and animates the between-level goal board: a scaled group with a board, target, rescue
 * and bring labels, two portraits, a light and a continue button. The constructor creates every
 * actor once and adds the group to the stage. refresh then fills the labels and portraits from
 * GameState and slides the group in from the right. Each element is centred on the viewport centre
 * and then moved by a fixed offset, so its position depends on its own size. refresh clears
 * transitionDone and a PanelDoneAction sets it, while showPrevious chooses which level's rank the
 * portraits show.
 */
package com.rennovel.escaptain;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation.SwingOut;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public final class GoalPanel {
    /**
     * False while the slide-in runs: refresh clears it and PanelDoneAction sets it back.
     */
    public boolean transitionDone;

    // HUD Elements
    /** Goal screen target label */
    private Label targetLabel;
    /** Goal screen surviving requirement label */
    private Label rescueLabel;
    /** Goal screen special requirement label */
    private Label bringLabel;
    /** Goal screen background image */
    private Image boardImage;
    /**
     * Drawn behind the portraits, recentred on the main portrait by refresh, and visible only when
     * a rank exists.
     */
    Image lightImage;
    /** Goal screen continue button image */
    private TextureRegion continueRegion;
    /** Goal screen continue button */
    Button continueButton;
    private TextureRegionDrawable secondPortraitDrawable;
    private TextureRegionDrawable portraitDrawable;
    private Image secondPortraitImage;
    private Image portraitImage;
    Group panel;
    /**
     * Scale applied to the whole group. refresh divides the scaled size to centre the panel.
     */
    private float panelScale = 0.8f;;
    /**
     * Offsets are added after centring in the group's unscaled coordinates. Every offset has x
     * 250, so the whole column sits right of centre.
     */
    private Vector2 bringLabelOffset = new Vector2(250, -170);
    private Vector2 rescueLabelOffset = new Vector2(250, -100);
    private Vector2 targetLabelOffset = new Vector2(250, 230);
    private Vector2 boardOffset = new Vector2(250, 0);
    private Vector2 portraitOffset = new Vector2(250, 100);
    private Vector2 nameOffset = new Vector2(250, -30);
    private Image nameImage;
    private Vector2 secondPortraitOffset = new Vector2(250, -20);
    private Vector2 buttonOffset = new Vector2(250, -320);
    /**
     * Continue button rectangle, centred and then shifted by buttonOffset.
     */
    private Rectangle buttonBounds;
    float timer;
    public boolean showPrevious;
    private float screenHeight;
    private float screenWidth;
    /**
     * True when refresh found a rank. It drives the visibility of the light and of the second
     * portrait.
     */
    private boolean hasTarget;

    public GoalPanel(final Stage stage) {
        // Goal screen
        screenWidth = stage.getViewport().getCamera().viewportWidth;
        screenHeight = stage.getViewport().getCamera().viewportHeight;

        panel = new Group();
        // The group spans the viewport and is scaled by 0.8 about its origin at the corner;
        // refresh compensates when centring it.
        panel.setSize(screenWidth, screenHeight);
        panel.setScale(panelScale);

        // Background
        AtlasRegion br = GameAssets.getInstance().getAtlas(AtlasType.FIGURES).findRegion("goalBoard");
        TextureRegionDrawable brd = new TextureRegionDrawable(br);
        boardImage = new Image(brd);
        boardImage.setSize(boardImage.getWidth(), boardImage.getHeight());
        // Example: a 500 wide board on an 800 wide viewport gets x = 400 - 250 + 250 = 400.
        boardImage.setPosition(screenWidth / 2f - boardImage.getWidth() / 2f + boardOffset.x, screenHeight / 2f
                - boardImage.getHeight() / 2f + boardOffset.y);

        // namelabel
        AtlasRegion nr = GameAssets.getInstance().getAtlas(AtlasType.FIGURES).findRegion("namelb");
        TextureRegionDrawable nrd = new TextureRegionDrawable(nr);
        nameImage = new Image(nrd);
        nameImage.setSize(nameImage.getWidth(), nameImage.getHeight());
        nameImage.setPosition(screenWidth / 2f - nameImage.getWidth() / 2f + nameOffset.x, screenHeight / 2f
                - nameImage.getHeight() / 2f + nameOffset.y);

        // Portrait

        portraitDrawable = new TextureRegionDrawable(FigureRegions.figureRegionByName(null));
        secondPortraitDrawable = new TextureRegionDrawable(FigureRegions.figureRegionByName(null));
        portraitImage = new Image(portraitDrawable);
        portraitImage.setSize(portraitImage.getWidth(), portraitImage.getHeight());
        portraitImage.setPosition(screenWidth / 2f - portraitImage.getWidth() / 2f + portraitOffset.x, screenHeight
                / 2f - portraitImage.getHeight() / 2f + portraitOffset.y);
        secondPortraitImage = new Image(secondPortraitDrawable);
        secondPortraitImage.setPosition(screenWidth / 2f - secondPortraitImage.getWidth() / 2f + secondPortraitOffset.x, screenHeight
                / 2f - secondPortraitImage.getHeight() / 2f + secondPortraitOffset.y);

        AtlasRegion lightR = GameAssets.getInstance().getAtlas(AtlasType.FIGURES).findRegion("light");
        TextureRegionDrawable ld = new TextureRegionDrawable(lightR);
        lightImage = new Image(ld);
        lightImage.setPosition(0, 0);

        LabelStyle textStyle = new LabelStyle();
        textStyle.font = GameAssets.getInstance().fonts.textFont;
        textStyle.fontColor = new Color(Color.BLACK);

        LabelStyle styleBig = new LabelStyle();
        styleBig.font = GameAssets.getInstance().fonts.textFont2;
        // setScale changes the font data of textFont2 itself, so any other text drawn with that
        // font also scales by 1.5.
        styleBig.font.getData().setScale(1.5f);
        styleBig.fontColor = new Color(Color.BLACK);

        // This colours the shared font as well, not just this style.
        GameAssets.getInstance().fonts.textFont2.setColor(Color.BLACK);
        targetLabel = new Label("Target: ", styleBig);
        targetLabel.setPosition(screenWidth / 2f - targetLabel.getWidth() / 2f + targetLabelOffset.x, screenHeight / 2f
                - targetLabel.getHeight() / 2f + targetLabelOffset.y);

        rescueLabel = new Label("Rescue: 20 prisons", textStyle);
        rescueLabel.setPosition(screenWidth / 2f - rescueLabel.getWidth() / 2f + rescueLabelOffset.x, screenHeight / 2f
                - rescueLabel.getHeight() / 2f + rescueLabelOffset.y);

        bringLabel = new Label("Bring: 0 special", textStyle);
        bringLabel.setPosition(screenWidth / 2f - bringLabel.getWidth() / 2f + bringLabelOffset.x, screenHeight / 2f
                - bringLabel.getHeight() / 2f + bringLabelOffset.y);

        continueRegion = GameAssets.getInstance().getAtlas(AtlasType.FIGURES).findRegion("continue1");
        ButtonStyle buttonStyle = new ButtonStyle();
        buttonStyle.up = new TextureRegionDrawable(continueRegion);

        AtlasRegion cr = GameAssets.getInstance().getAtlas(AtlasType.FIGURES).findRegion("continue2");
        buttonStyle.down = new TextureRegionDrawable(cr);

        // The button is 1.5 times the continue1 region, so 120 by 40 becomes 180 by 60. continue2
        // is shown while the button is pressed.
        float buttonWidth = continueRegion.getRegionWidth() * 1.5f;
        float buttonHeight = continueRegion.getRegionHeight() * 1.5f;

        buttonBounds = new Rectangle(0, 0, buttonWidth, buttonHeight);
        buttonBounds.x = screenWidth / 2f - buttonBounds.width / 2f + buttonOffset.x;
        buttonBounds.y = screenHeight / 2f - buttonBounds.height / 2f + buttonOffset.y;
        continueButton = new Button(buttonStyle);
        continueButton.setBounds(buttonBounds.x, buttonBounds.y, buttonBounds.width, buttonBounds.height);

        // Add order sets draw order: the board at the back, then the target label, light,
        // portrait, name plate, second portrait, the two labels, and the button on top.
        panel.addActor(boardImage);
        panel.addActor(targetLabel);
        panel.addActor(lightImage);
        panel.addActor(portraitImage);
        panel.addActor(nameImage);
        panel.addActor(secondPortraitImage);
        panel.addActor(rescueLabel);
        panel.addActor(bringLabel);
        panel.addActor(continueButton);

        // The panel joins the stage at once; setPanelVisible hides it without removing it.
        stage.addActor(panel);

    }

    public final void refresh() {
        // Rescue label
        int currentLevel = GameState.getInstance().currentLevel.levelIndex;
        // Goal numbers come from the level after the current one, so levels must have an entry at
        // levelIndex + 1, or Array.get throws.
        int survive = GameState.getInstance().levels.get(currentLevel + 1).prisonerCount;
        int pSuggars = GameState.getInstance().levels.get(currentLevel + 1).specialCount;
        rescueLabel.setText("Rescue: " + survive + " prisoners");
        rescueLabel.setPosition(screenWidth / 2f - rescueLabel.getWidth() / 2f + rescueLabelOffset.x, screenHeight / 2f
                - rescueLabel.getHeight() / 2f + rescueLabelOffset.y);

        bringLabel.setText("Bring: " + pSuggars + " special");
        bringLabel.setPosition(screenWidth / 2f - bringLabel.getWidth() / 2f + bringLabelOffset.x, screenHeight / 2f
                - bringLabel.getHeight() / 2f + bringLabelOffset.y);

        // A level with no special requirement hides the bring line instead of showing zero.
        if (pSuggars == 0) {
            bringLabel.setVisible(false);
        } else {
            bringLabel.setVisible(true);
        }

        // Set goal screen position and slide-in action.
        panel.setPosition(screenWidth / 2 - panel.getWidth() * panelScale / 2, screenHeight / 2 - panel.getHeight()
                * panelScale / 2 + 50);
        // Shifted 1000 to the right so the move action slides it back to the centred spot over 0.5
        // seconds. SwingOut 1.2 overshoots slightly before it settles.
        panel.setPosition(panel.getX() + 1000, panel.getY()); // move
        SwingOut swing = new SwingOut(1.2f);
        MoveToAction moveAction = Actions.moveTo(panel.getX() - 1000, panel.getY(), 0.5f, swing);
        panel.addAction(moveAction);
        transitionDone = false;
        Rank m;
        // With showPrevious, the portraits show the rank for the current level index; otherwise
        // they show the rank for the next one.
        if (showPrevious) {
            m = GameState.rankAt(currentLevel);
        } else {
            m = GameState.rankAt(currentLevel + 1);
        }
        // With no rank, the main portrait gets the fallback region. The second portrait keeps its
        // old region and is hidden below.
        if (m != null) {
            hasTarget = true;
            portraitDrawable.setRegion(FigureRegions.figureRegionByName(m));
            secondPortraitDrawable.setRegion(FigureRegions.figureRegion(m));
        } else {
            portraitDrawable.setRegion(FigureRegions.figureRegionByName(m));
            hasTarget = false;
        }
        // The light is centred on the portrait, and its origin is set to its own centre so any
        // rotation or scale pivots in place.
        lightImage.setPosition(portraitImage.getX() + portraitImage.getWidth() / 2 - lightImage.getWidth() / 2,
                portraitImage.getY() + portraitImage.getHeight() / 2 - lightImage.getHeight() / 2);
        lightImage.setOrigin(lightImage.getWidth() / 2, lightImage.getHeight() / 2);
        lightImage.setVisible(hasTarget);
        portraitImage.setPosition(screenWidth / 2f - portraitImage.getWidth() / 2f + portraitOffset.x, screenHeight
                / 2f - portraitImage.getHeight() / 2f + portraitOffset.y);

        // The second portrait is drawn at twice its region size, so a 64 by 80 region becomes 128
        // by 160. It is then centred and moved by secondPortraitOffset.
        secondPortraitImage.setSize(secondPortraitDrawable.getRegion().getRegionWidth() << 1, secondPortraitDrawable
                .getRegion().getRegionHeight() << 1);

        secondPortraitImage.setPosition(screenWidth / 2f - (secondPortraitDrawable.getRegion().getRegionWidth() << 1)
                / 2 + secondPortraitOffset.x, screenHeight / 2f
                - (secondPortraitDrawable.getRegion().getRegionHeight() << 1) / 2 + secondPortraitOffset.y);
        secondPortraitImage.setVisible(hasTarget);
        nameImage.setPosition(screenWidth / 2f - nameImage.getWidth() / 2f + nameOffset.x, screenHeight / 2f
                - nameImage.getHeight() / 2f + nameOffset.y);

    }

    public final void setPanelVisible(final boolean on) {
        this.panel.setVisible(on);
    }
}
