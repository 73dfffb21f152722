/*
 * Builds the end-of-run result display as two stage groups in one constructor. The main group
 * holds a board, a light, a figure image with its caption, two empty labels, four buttons and a
 * flash effect centred on the figure. The overlay group holds a second figure, caption and light
 * on a share background, with labels in the number font, and starts hidden. Every element is
 * placed at the viewport centre plus a fixed offset, and both groups scale about their centre.
 * setVisible toggles the main group and always hides the overlay, while PulseAction and
 * FinishAction report back through pulseFired and finished.
 */
package com.rennovel.escaptain;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public final class ResultScreen {
    /**
     * Offsets are added after each element is centred on the view, so a positive x moves it right
     * and a positive y moves it up from the middle.
     */
    Vector2 figureOffset = new Vector2(0, 60f);
    Vector2 figureTextOffset = new Vector2(0, -50f);
    /**
     * Labels are placed by their lower-left corner rather than centred: both start 140 units left
     * of centre, with the right label 60 units above the left one.
     */
    Vector2 leftLabelOffset = new Vector2(-140f, -150f);
    Vector2 rightLabelOffset = new Vector2(-140f, -90f);
    private Vector2 retryOffset = new Vector2(0, -150f);
    private Vector2 hcOffset = new Vector2(220f, 60f);
    private Vector2 arcOffset = new Vector2(-220f, 60f);
    private Vector2 shareOffset = new Vector2(200f, -150f);

    private Vector2 overlayFigureOffset = new Vector2(218f, 105f);
    private Vector2 overlayFigureTextOffset = new Vector2(218f, -30f);
    private Vector2 overlayRightLabelOffset = new Vector2(270f, -100f);
    private Vector2 overlayLeftLabelOffset = new Vector2(270f, -150f);

    /**
     * These score fields are declared here but neither read nor written by this class.
     */
    public int finalScore;
    public int shownScore;

    /**
     * At 1 the imageScale products leave sizes unchanged; raising it resizes the board, both
     * figure images and the retry, arc and hc buttons, but not the caption images or the share
     * button, which use raw sizes.
     */
    private float imageScale = 1f;
    private float groupScale = 1.3f;

    float viewWidth;
    float viewHeight;

    Group group;

    private Image boardImage;

    TextureRegionDrawable figureDrawable;
    TextureRegionDrawable figureTextDrawable;
    Image figureImage;
    Image figureTextImage;

    Image lightImage;

    Label leftLabel;
    Label rightLabel;

    private TextureRegion region;

    Button retryButton;
    Rectangle retryRect;

    Button arcButton;
    Rectangle arcRect;

    Button hcButton;
    Rectangle hcRect;

    private Rectangle shareRect;
    Button shareButton;

    float timer;
    float elapsed;

    Vector2 retrySlideOffset;
    // result flash effect
    FlashEffect effect;

    boolean animating;
    public boolean finished;

    Group overlayGroup;
    private Image overlayBackground;

    TextureRegionDrawable overlayFigureDrawable;
    TextureRegionDrawable overlayFigureTextDrawable;
    private Image overlayFigureImage;
    private Image overlayFigureTextImage;
    private Image overlayLightImage;

    private Label overlayLeftLabel;
    private Label overlayRightLabel;

    public ResultScreen(Stage stage)   {
        viewWidth = stage.getViewport().getCamera().viewportWidth;
        viewHeight = stage.getViewport().getCamera().viewportHeight;

        group = new Group();
        group.setSize(viewWidth, viewHeight);
        // With the origin at the centre, the scale grows the group outward from the middle of the
        // view instead of from its lower-left corner.
        group.setOrigin(viewWidth/2, viewHeight/2);
        // Gdx.graphics.getWidth is in device pixels, so screens up to 320 wide get a 1.3 x 0.7 =
        // 0.91 scale; this is the same 320 cut-off SplashScreen uses to choose low-quality assets.
        if(Gdx.graphics.getWidth() > 320)
            group.setScale(groupScale);
        else
            group.setScale(groupScale*0.7f);

        boardImage = new Image(new TextureRegionDrawable(GameAssets.getInstance().getAtlas(AtlasType.FIGURES).findRegion("board")));
        boardImage.setSize(boardImage.getWidth()*imageScale, boardImage.getHeight()*imageScale);
        boardImage.setPosition(viewWidth/2 - boardImage.getWidth()/2,
                viewHeight/2 - boardImage.getHeight()/2);
        figureDrawable = new TextureRegionDrawable(GameAssets.getInstance().getAtlas(AtlasType.FIGURES).findRegion("chuan tuong"));
        figureTextDrawable = new TextureRegionDrawable(GameAssets.getInstance().getAtlas(AtlasType.FIGURES).findRegion("chuan tuong chu"));
        figureImage = new Image(figureDrawable);
        figureImage.setSize(figureImage.getWidth()*imageScale, figureImage.getHeight()*imageScale);
        // Worked case: a 200x200 figure in an 800x480 view lands at (300, 200), centred and lifted
        // 60 units.
        figureImage.setPosition(viewWidth/2 - figureImage.getWidth()/2 + figureOffset.x,
                viewHeight/2 - figureImage.getHeight()/2 + figureOffset.y);
        figureTextImage = new Image(figureTextDrawable);
        figureTextImage.setPosition(viewWidth/2 - figureTextImage.getWidth()/2 + figureTextOffset.x,
                                    viewHeight/2 - figureTextImage.getHeight()/2 + figureTextOffset.y);

        lightImage = new Image(new TextureRegionDrawable(GameAssets.getInstance().getAtlas(AtlasType.FIGURES).findRegion("light")));
        // The position is in group coordinates, so the light sits at the group's lower-left corner
        // before scaling.
        lightImage.setPosition(0, 0);

        LabelStyle labelStyle = new LabelStyle();
        // The main labels use the default font; the overlay copies below use the number font.
        labelStyle.font = GameAssets.getInstance().fonts.defaultFont;
        leftLabel = new Label("", labelStyle);
        leftLabel.setPosition(viewWidth/2 + leftLabelOffset.x, viewHeight/2 + leftLabelOffset.y);
        rightLabel = new Label("", labelStyle);
        rightLabel.setPosition(viewWidth/2 + rightLabelOffset.x, viewHeight/2 + rightLabelOffset.y);


        // retryButton
        region = GameAssets.getInstance().getAtlas(AtlasType.FIGURES).findRegion("re1");
        ButtonStyle retryStyle = new ButtonStyle();
        retryStyle.up = new TextureRegionDrawable(region);
        retryStyle.down = new TextureRegionDrawable(GameAssets.getInstance().getAtlas(AtlasType.FIGURES).findRegion("re2"));
        retryRect = new Rectangle(0, 0, region.getRegionWidth() * imageScale, region.getRegionHeight() * imageScale);
        retryRect.x = viewWidth /2 - retryRect.width / 2 + retryOffset.x;
        retryRect.y = viewHeight /2 - retryRect.height / 2 + retryOffset.y;
        retryButton = new Button(retryStyle);
        retryButton.setBounds(retryRect.x, retryRect.y, retryRect.width, retryRect.height);

        // arcButton
        region = GameAssets.getInstance().getAtlas(AtlasType.FIGURES).findRegion("arc1");
        ButtonStyle arcStyle = new ButtonStyle();
        arcStyle.up = new TextureRegionDrawable(region);
        arcStyle.down = new TextureRegionDrawable(GameAssets.getInstance().getAtlas(AtlasType.FIGURES).findRegion("arc2"));
        arcRect = new Rectangle(0, 0, region.getRegionWidth() * imageScale, region.getRegionHeight() * imageScale);
        arcRect.x = viewWidth /2 - arcRect.width / 2 + arcOffset.x;
        arcRect.y = viewHeight /2 - arcRect.height / 2 + arcOffset.y;
        arcButton = new Button(arcStyle);
        arcButton.setBounds(arcRect.x, arcRect.y, arcRect.width, arcRect.height);

        // hcButton
        region = GameAssets.getInstance().getAtlas(AtlasType.FIGURES).findRegion("hc1");
        ButtonStyle hcStyle = new ButtonStyle();
        hcStyle.up = new TextureRegionDrawable(region);
        hcStyle.down = new TextureRegionDrawable(GameAssets.getInstance().getAtlas(AtlasType.FIGURES).findRegion("hc2"));
        hcRect = new Rectangle(0, 0, region.getRegionWidth() * imageScale, region.getRegionHeight() * imageScale);
        hcRect.x = viewWidth /2 - hcRect.width / 2 + hcOffset.x;
        hcRect.y = viewHeight /2 - hcRect.height / 2 + hcOffset.y;
        hcButton = new Button(hcStyle);
        hcButton.setBounds(hcRect.x, hcRect.y, hcRect.width, hcRect.height);

        // shareButton
        region = GameAssets.getInstance().getAtlas(AtlasType.FIGURES).findRegion("share1");
        ButtonStyle shareStyle = new ButtonStyle();
        shareStyle.up = new TextureRegionDrawable(region);
        shareStyle.down = new TextureRegionDrawable(GameAssets.getInstance().getAtlas(AtlasType.FIGURES).findRegion("share2"));
        // Unlike the other buttons, share ignores imageScale and always takes its region's raw
        // size.
        shareRect = new Rectangle(0, 0, region.getRegionWidth(), region.getRegionHeight());
        shareRect.x = viewWidth /2 - shareRect.width / 2 + shareOffset.x;
        shareRect.y = viewHeight /2 - shareRect.height / 2 + shareOffset.y;
        shareButton = new Button(shareStyle);
        shareButton.setBounds(shareRect.x, shareRect.y, shareRect.width, shareRect.height);


        // add actors
        group.addActor(boardImage);
        // Add order is draw order: the light is drawn over the board and under the figure, and
        // later buttons are drawn over earlier ones.
        group.addActor(lightImage);
        group.addActor(figureImage);
        group.addActor(figureTextImage);
        group.addActor(leftLabel);
        group.addActor(rightLabel);
        group.addActor(retryButton);
        group.addActor(arcButton);
        group.addActor(hcButton);
        group.addActor(shareButton);


        // This must follow the figure's final sizing and positioning, since the effect is centred
        // on the figure's centre in group coordinates.
        effect = new FlashEffect(figureImage.getX() + figureImage.getWidth()/2,
                                 figureImage.getY() + figureImage.getHeight()/2);
        group.addActor(effect);
        // Disabling touch lets hits fall through the effect, which is added last and so lies on
        // top, to the buttons beneath it.
        effect.setTouchable(Touchable.disabled);

        overlayGroup = new Group();
        // The overlay always uses the full 1.3 scale; the small-screen reduction applied to the
        // main group is not applied here.
        overlayGroup.setScale(groupScale);
        overlayGroup.setSize(viewWidth, viewHeight);
        overlayGroup.setOrigin(viewWidth/2, viewHeight/2);

        // overlayBackground
        overlayBackground = new Image(new TextureRegionDrawable(GameAssets.getInstance().getAtlas(AtlasType.FIGURES).findRegion("shareBackground")));
        overlayBackground.setSize(overlayBackground.getWidth(), overlayBackground.getHeight());
        overlayBackground.setPosition(viewWidth/2 - overlayBackground.getWidth()/2,
                                    viewHeight/2 - overlayBackground.getHeight()/2);
        
        overlayFigureDrawable = new TextureRegionDrawable(GameAssets.getInstance().getAtlas(AtlasType.FIGURES).findRegion("chuan tuong"));
        overlayFigureTextDrawable = new TextureRegionDrawable(GameAssets.getInstance().getAtlas(AtlasType.FIGURES).findRegion("chuan tuong chu"));
        overlayFigureImage = new Image(overlayFigureDrawable);
        overlayFigureImage.setSize(overlayFigureImage.getWidth()*imageScale, overlayFigureImage.getHeight()*imageScale);
        // Overlay offsets place the figure 218 units right of and 105 above the centre, with its
        // caption and labels below it and further right.
        overlayFigureImage.setPosition(viewWidth/2 - overlayFigureImage.getWidth()/2 + overlayFigureOffset.x,
                viewHeight/2 - overlayFigureImage.getHeight()/2 + overlayFigureOffset.y);
        overlayFigureTextImage = new Image(overlayFigureTextDrawable);
        overlayFigureTextImage.setPosition(viewWidth/2 - overlayFigureTextImage.getWidth()/2 + overlayFigureTextOffset.x,
                viewHeight/2 - overlayFigureTextImage.getHeight()/2 + overlayFigureTextOffset.y);

        overlayLightImage = new Image(new TextureRegionDrawable(GameAssets.getInstance().getAtlas(AtlasType.FIGURES).findRegion("light")));
        overlayLightImage.setPosition(0, 0);

        LabelStyle overlayLabelStyle = new LabelStyle();
        overlayLabelStyle.font = GameAssets.getInstance().fonts.numberFont;
        overlayLeftLabel = new Label("", overlayLabelStyle);
        overlayLeftLabel.setPosition(viewWidth/2 + overlayLeftLabelOffset.x, viewHeight/2 + overlayLeftLabelOffset.y);
        overlayRightLabel = new Label("", overlayLabelStyle);
        overlayRightLabel.setPosition(viewWidth/2 + overlayRightLabelOffset.x, viewHeight/2 + overlayRightLabelOffset.y);

        overlayGroup.addActor(overlayBackground);
        overlayGroup.addActor(overlayLightImage);
        overlayGroup.addActor(overlayFigureImage);
        overlayGroup.addActor(overlayFigureTextImage);
        overlayGroup.addActor(overlayLeftLabel);
        overlayGroup.addActor(overlayRightLabel);

        // The overlay is added after the main group, so when shown it draws above it and receives
        // touches first.
        stage.addActor(group);
        stage.addActor(overlayGroup);

        // Hidden at construction, and setVisible keeps it hidden, so only direct access to
        // overlayGroup shows it.
        overlayGroup.setVisible(false);

        retrySlideOffset = new Vector2(0, 500f);
    }

    public void setVisible(boolean visible)   {
        group.setVisible(visible);
        // The overlay is forced hidden whether the main screen is being shown or hidden.
        overlayGroup.setVisible(false);
    }

    /**
     * Field initialisers run before the constructor body despite their position, so pulseAction
     * exists as soon as the screen is built; pulseFired starts false.
     */
    Action pulseAction = new PulseAction(this);
    boolean pulseFired;
}
