/*
 * Builds the main menu once, in its constructor: a logo and six buttons, all taken from the
 * FIGURES atlas and placed in one Group that is added to the given stage. Positions come from the
 * stage camera's viewport size, so the layout follows the virtual view rather than device pixels.
 * Each button's bounds are also kept in a matching Rectangle field readable within the package.
 * setVisible shows or hides the whole menu at once, and the ready flag starts false until
 * readyAction acts.
 */
package com.rennovel.escaptain;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public final class MainMenu
{
    private Group group;
    Image logoImage;

    /**
     * Scratch slot reused for each button's up-state region while building; after construction it
     * holds the share button's region.
     */
    private TextureRegion region;

    Button goButton;
    Rectangle goRect;

    Button arcButton;
    Rectangle arcRect;

    Button hcButton;
    Rectangle hcRect;

    Button soundButton;
    Rectangle soundRect;

    Button musicButton;
    Rectangle musicRect;

    Button shareButton;
    Rectangle shareRect;

    Vector2 logoPosition;
    
    public boolean ready;
    /**
     * Bound to this menu; ready becomes true on the first act call after this action is added to
     * an actor.
     */
    Action readyAction = new ReadyAction(this);

    public void setVisible(boolean visible)   {
        group.setVisible(visible);
    }

    public MainMenu(Stage stage) {
        group = new Group();
        float viewWidth = stage.getViewport().getCamera().viewportWidth;
        float viewHeight = stage.getViewport().getCamera().viewportHeight;
        logoImage = new Image(new TextureRegionDrawable(GameAssets.getInstance().getAtlas(AtlasType.FIGURES).findRegion("logo")));
        // The logo is drawn at 1.4 times its region size, then centred and raised 220 units; e.g.
        // a 300x100 region in an 800x480 view becomes 420x140 at (190, 390).
        logoImage.setSize(logoImage.getWidth() * 1.4f, logoImage.getHeight() * 1.4f);
        logoPosition = new Vector2(viewWidth/2 - logoImage.getWidth()/2,
                viewHeight/2 - logoImage.getHeight()/2 + 220f);
        logoImage.setPosition(logoPosition.x, logoPosition.y);

        // goButton
        region = GameAssets.getInstance().getAtlas(AtlasType.FIGURES).findRegion("go1");
        ButtonStyle goStyle = new ButtonStyle();
        goStyle.up = new TextureRegionDrawable(region);
        goStyle.down = new TextureRegionDrawable(GameAssets.getInstance().getAtlas(AtlasType.FIGURES).findRegion("go2"));
        // Buttons in the central cluster are 1.2 times their region size; go is centred
        // horizontally and placed 150 units below the view centre.
        goRect = new Rectangle(0, 0, region.getRegionWidth() * 1.2f, region.getRegionHeight() * 1.2f);
        goRect.x = viewWidth /2 - goRect.width / 2;
        goRect.y = viewHeight /2 - goRect.height / 2 - 150f;
        goButton = new Button(goStyle);
        goButton.setBounds(goRect.x, goRect.y, goRect.width, goRect.height);

        // arcButton
        region = GameAssets.getInstance().getAtlas(AtlasType.FIGURES).findRegion("arc1");
        ButtonStyle arcStyle = new ButtonStyle();
        arcStyle.up = new TextureRegionDrawable(region);
        arcStyle.down = new TextureRegionDrawable(GameAssets.getInstance().getAtlas(AtlasType.FIGURES).findRegion("arc2"));
        arcRect = new Rectangle(0, 0, region.getRegionWidth() * 1.2f, region.getRegionHeight() * 1.2f);
        // Arc and hc mirror each other 200 units left and right of centre and sit 30 units lower
        // than go.
        arcRect.x = viewWidth /2 - arcRect.width / 2 - 200f;
        arcRect.y = viewHeight /2 - arcRect.height / 2 - 180f;
        arcButton = new Button(arcStyle);
        arcButton.setBounds(arcRect.x, arcRect.y, arcRect.width, arcRect.height);

        // hcButton
        region = GameAssets.getInstance().getAtlas(AtlasType.FIGURES).findRegion("hc1");
        ButtonStyle hcStyle = new ButtonStyle();
        hcStyle.up = new TextureRegionDrawable(region);
        hcStyle.down = new TextureRegionDrawable(GameAssets.getInstance().getAtlas(AtlasType.FIGURES).findRegion("hc2"));
        hcRect = new Rectangle(0, 0, region.getRegionWidth() * 1.2f, region.getRegionHeight() * 1.2f);
        hcRect.x = viewWidth /2 - hcRect.width / 2 + 200f;
        hcRect.y = viewHeight /2 - hcRect.height / 2 - 180f;
        hcButton = new Button(hcStyle);
        hcButton.setBounds(hcRect.x, hcRect.y, hcRect.width, hcRect.height);

        // soundButton
        region = GameAssets.getInstance().getAtlas(AtlasType.FIGURES).findRegion("soundon");
        ButtonStyle soundStyle = new ButtonStyle();
        soundStyle.up = new TextureRegionDrawable(region);
        soundStyle.down = new TextureRegionDrawable(GameAssets.getInstance().getAtlas(AtlasType.FIGURES).findRegion("soundoff"));
        // Both the pressed and checked states show the off image, so a toggled-off button keeps
        // that look after release.
        soundStyle.checked = new TextureRegionDrawable(GameAssets.getInstance().getAtlas(AtlasType.FIGURES).findRegion("soundoff"));
        soundRect = new Rectangle(0, 0, region.getRegionWidth() * 1.2f, region.getRegionHeight() * 1.2f);
        // The left margin is half the button's width; the top edge sits 20 units below the top of
        // the view.
        soundRect.x = soundRect.width / 2;
        soundRect.y = viewHeight - soundRect.height - 20f;
        soundButton = new Button(soundStyle);
        soundButton.setBounds(soundRect.x, soundRect.y, soundRect.width, soundRect.height);
        // Only this button gets a centred origin, so scale or rotation applied to it pivots about
        // its middle.
        soundButton.setOrigin(soundButton.getWidth() / 2, soundButton.getHeight() / 2);

        // musicButton
        region = GameAssets.getInstance().getAtlas(AtlasType.FIGURES).findRegion("musicon");
        ButtonStyle musicStyle = new ButtonStyle();
        musicStyle.up = new TextureRegionDrawable(region);
        musicStyle.down = new TextureRegionDrawable(GameAssets.getInstance().getAtlas(AtlasType.FIGURES).findRegion("musicoff"));
        musicStyle.checked = new TextureRegionDrawable(GameAssets.getInstance().getAtlas(AtlasType.FIGURES).findRegion("musicoff"));
        musicRect = new Rectangle(0, 0, region.getRegionWidth() * 1.2f, region.getRegionHeight() * 1.2f);
        // width * 3 is evaluated first as a float, so the /2 does not truncate: with a 60-unit
        // width, sound spans x 30 to 90 and music starts at 110, leaving a 20-unit gap.
        musicRect.x = musicRect.width * 3/2 + 20f;
        musicRect.y = viewHeight - musicRect.height - 20f;
        musicButton = new Button(musicStyle);
        musicButton.setBounds(musicRect.x, musicRect.y, musicRect.width, musicRect.height);

        // shareButton
        region = GameAssets.getInstance().getAtlas(AtlasType.FIGURES).findRegion("share1");
        ButtonStyle shareStyle = new ButtonStyle();
        shareStyle.up = new TextureRegionDrawable(region);
        shareStyle.down = new TextureRegionDrawable(GameAssets.getInstance().getAtlas(AtlasType.FIGURES).findRegion("share2"));
        float SCALE = 0.8f;
        // Share uses a 0.8 scale instead of 1.2, and its x leaves a right margin of half its
        // width, mirroring the sound button: an 80-unit button ends 40 units from the right edge.
        shareRect = new Rectangle(0, 0, region.getRegionWidth() * SCALE, region.getRegionHeight() * SCALE);
        shareRect.x = viewWidth  - shareRect.width * 3/2;
        shareRect.y = viewHeight - shareRect.height - 20f;
        shareButton = new Button(shareStyle);
        shareButton.setBounds(shareRect.x, shareRect.y, shareRect.width, shareRect.height);

        // Add order sets draw order, so the logo is drawn first, beneath the buttons.
        group.addActor(logoImage);
        group.addActor(soundButton);
        group.addActor(musicButton);
        group.addActor(goButton);
        group.addActor(arcButton);
        group.addActor(hcButton);
        group.addActor(shareButton);
        stage.addActor(group);
    }
}
