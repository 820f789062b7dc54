/*
 * Draws a game heads-up display every update from state that callers push in through setters. It
 * shows three bars that ease toward target fractions, seven small meters at caller-set points and
 * scales, one to four icons, and two groups of button images chosen by pressed and enabled flags.
 * Score and rank appear as rows of digit glyphs, and a full-screen fade overlay can play one
 * queued sound when it completes. Everything except the fade and the level-digit rebuild is drawn
 * only while the registry's level has data. An image whose width is still zero takes its size from
 * getSize when first drawn.
 */
package tallatro.warriors.finalbattlev2;

/**
 * A Scene whose update both advances animation and issues draw calls, using the renderer, pool,
 * viewport, image factory, timer and sound player held by the shared registry.
 */
public class HealthBarHud extends Scene {
    /**
     * Each bar keeps a drawn fraction and a target; update moves the fraction toward the target
     * and the drawn width is 230 times the fraction.
     */
    private float bar1Value, bar1Target;
    private float bar2Value, bar2Target;
    private float bar3Value, bar3Target;
    /**
     * Multipliers on the 64-unit base width of the seven meters; a product under 1 after
     * truncation skips that meter for the frame.
     */
    private float scale1, scale2, scale3, scale4, scale5, scale6, scale7;
    /**
     * Points where the seven meters are drawn, set through the setPositionN methods; reset puts
     * every one at (0, -20).
     */
    Point position1 = new Point(), position2 = new Point(), position3 = new Point(),
            position4 = new Point(), position5 = new Point(), position6 = new Point(),
            position7 = new Point();
    /**
     * Texture size of the overlay; its width and height also give the source rectangle, so it must
     * be set before a fade is drawn.
     */
    private Size fadeSize;
    /**
     * Start time from the registry timer and length of the current fade, in the same units as that
     * timer's last time.
     */
    private float fadeStartTime, fadeDuration;
    /**
     * fadingOut picks whether alpha falls from 1 to 0 and the fade ends, or rises to 1 and the
     * overlay stays; fadeActive gates all fade drawing.
     */
    private boolean fadingOut, fadeActive;
    /**
     * A sound id of -1 means nothing is queued; a queued sound is played once, when a fade reaches
     * full progress.
     */
    private int pendingSoundId, pendingSoundVolume;
    private Image buttonIdle, buttonDisabledAlt, buttonPressedAlt;
    private Image barIdle, barDisabledAlt, barPressedAlt;
    private Image controlIdle, controlAlt;
    private Image button2Idle, button2Alt;
    private Image button3Idle, button3Alt;
    private Image button4Idle, button4Alt;
    private Image slotIdle, slotAlt;
    private Image controlLarge, controlLargeAlt;
    private Image panelTop, panelMid, panelBottom;
    private Point buttonPos1 = new Point(), buttonPos2 = new Point(), buttonPos3 = new Point(),
            buttonPos4 = new Point(), barPos1 = new Point(), barPos2 = new Point(),
            barPos3 = new Point(), barPos4 = new Point();
    /**
     * Pressed and enabled flags pick which image each button draws; layoutActive turns on the
     * panel step and is set by enterLayout.
     */
    private boolean buttonEnabled, buttonPressed, button2Pressed, button3Pressed, button4Pressed,
            barEnabled, barPressed, slotPressed, controlEnabled, controlPressed, controlLargePressed,
            layoutActive, panelBottomShown, levelChanged, flagM;
    /**
     * Digit buffers of four slots; a -1 entry ends the number early, and a four-digit number fills
     * every slot with no terminator.
     */
    private int[] scoreDigits = new int[4], rankDigits = new int[4], spareDigits = new int[4],
            levelDigits = new int[4];
    /**
     * lastScore and lastRank are turned into digits only when their change flag is set;
     * counterValue feeds levelDigits on every update.
     */
    private int lastScore, lastRank, iconCount, levelValue, counterValue;
    private boolean scoreChanged, rankChanged;
    private Point levelPos = new Point(), scorePos = new Point(), rankPos = new Point(), iconPos = new Point(),
            barExtent = new Point();
    private Image barBackground, barFrame, barTrack, barTrail, barEdge, barEdge2,
            barFill1, barFill2, barFill3, barFill4, barFill5, barFill6, barFill7, barFill8,
            iconImage, bannerImage, bannerAltImage, rankLabel, scoreLabel;
    /**
     * Ten glyph images indexed by digit value, so a digit d from writeDigits draws barIcons[d].
     */
    private Image[] barIcons = new Image[10];
    private Image barIconFrame;

    /**
     * Calling reset here gives every field the same starting state a later reset would.
     */
    public HealthBarHud() {
        reset();
    }

    // Draws the icons selected by indices (up to a -1 entry) in a row starting at pos, optionally preceded by the frame.
    private void layoutIcons(Point pos, int[] indices, boolean withFrame) {
        // Draws the frame (when requested) and then one glyph per digit, each one spacing to the
        // right, and puts pos.x back where it started.
        final Renderer renderer = registry.renderer;
        // The first glyph having zero width is taken to mean none are sized yet, so all ten take
        // their size from getSize together.
        if (barIcons[0].getWidth() == 0) {
            for (int i = 0; i < barIcons.length; ++i) {
                Size size = barIcons[i].getSize();
                barIcons[i].setSize(size.width, size.height);
            }
        }
        if (barIconFrame.getWidth() == 0) {
            Size size = barIconFrame.getSize();
            barIconFrame.setSize(size.width, size.height);
        }
        // The step between glyphs is half the first glyph's width plus 8; a 16-wide glyph gives
        // 16/2 + 8 = 16.
        float spacing = barIcons[0].getWidth() / 2.0f + 8.0f;
        float total = 0.0f;
        // The frame takes the first slot, so the digits start one spacing to the right of pos.
        if (barIconFrame != null && withFrame) {
            renderer.draw(barIconFrame, pos, 100, false);
            pos.x += spacing;
            total += spacing;
        }
        // Stops at the first -1 or at the end of the array, whichever comes first; a null glyph is
        // skipped without advancing.
        for (int i = 0; i < indices.length && indices[i] != -1; ++i) {
            int index = indices[i];
            Image icon = barIcons[index];
            if (icon != null) {
                renderer.draw(icon, pos, 100, false);
                pos.x += spacing;
                total += spacing;
            }
        }
        // Subtracting everything added restores the caller's x, so the shared scorePos and rankPos
        // points keep their place between frames.
        pos.x -= total;
    }

    // Writes the decimal digits of value into digits, terminated by -1 when there is room; returns the digit count.
    public int writeDigits(int value, int[] digits) {
        int count = 1;
        if (value >= 1000) {
            count = 4;
        } else if (value >= 100) {
            count = 3;
        } else if (value >= 10) {
            count = 2;
        }
        int index = 0;
        // A do-while so that a value of 0 still writes one digit: [0, -1, ...] with count 1.
        do {
            int digit = value != 0 ? value % 10 : 0;
            value /= 10;
            digits[count - 1 - index] = digit;
            ++index;
        } while (value > 0 && index < digits.length);
        // The terminator goes only where a slot is left, so layoutIcons relies on its length check
        // for four-digit numbers.
        if (index < digits.length) {
            digits[index] = -1;
        }
        return count;
    }

    @Override
    public void reset() {
        barBackground = null;
        barFill1 = null;
        barFill2 = null;
        barFill3 = null;
        barFill4 = null;
        barFill5 = null;
        barFill6 = null;
        barFill7 = null;
        barFill8 = null;
        barFrame = null;
        fadeSize = null;
        // The first two bars start full at their targets; the third starts empty with target 1, so
        // it animates up after a reset.
        bar1Value = bar1Target = 1.0f;
        iconImage = null;
        bannerImage = null;
        bannerAltImage = null;
        bar2Value = bar2Target = 1.0f;
        bar3Value = 0.0f;
        bar3Target = 1.0f;
        scale1 = scale2 = scale3 = scale4 = scale5 = scale6 = scale7 = 1.0f;
        fadeActive = false;
        buttonDisabledAlt = null;
        buttonIdle = null;
        buttonPressedAlt = null;
        barDisabledAlt = null;
        barIdle = null;
        barPressedAlt = null;
        controlIdle = null;
        controlAlt = null;
        // Every meter point starts at (0, -20) until a setPositionN call moves it.
        position1.set(0.0f, -20.0f);
        position2.set(0.0f, -20.0f);
        position3.set(0.0f, -20.0f);
        position4.set(0.0f, -20.0f);
        position5.set(0.0f, -20.0f);
        position6.set(0.0f, -20.0f);
        position7.set(0.0f, -20.0f);
        // Default button and bar points; enterLayout replaces most of them with positions measured
        // from the viewport's right edge.
        buttonPos1.set(-9.6f, -4.0f);
        buttonEnabled = true;
        buttonPressed = false;
        barPos1.set(-9.6f, -4.0f);
        barEnabled = true;
        barPressed = false;
        barPos3.set(-9.6f, -4.0f);
        controlEnabled = true;
        controlPressed = false;
        button2Idle = null;
        button2Alt = null;
        button3Idle = null;
        button3Alt = null;
        button4Idle = null;
        button4Alt = null;
        slotIdle = null;
        slotAlt = null;
        controlLarge = null;
        controlLargeAlt = null;
        buttonPos2.set(70.0f, -4.0f);
        button2Pressed = false;
        buttonPos3.set(70.0f, 63.0f);
        button3Pressed = false;
        buttonPos4.set(-9.6f, 63.0f);
        button4Pressed = false;
        barPos2.set(70.0f, -4.0f);
        slotPressed = false;
        barPos4.set(70.0f, -4.0f);
        controlLargePressed = false;
        // Score and rank digits start as a single 0, and setting both change flags makes the first
        // update rebuild them from lastScore and lastRank.
        lastScore = lastRank = 0;
        scoreDigits[0] = 0;
        scoreDigits[1] = -1;
        rankDigits[0] = 0;
        rankDigits[1] = -1;
        scoreChanged = true;
        rankChanged = true;
        // A count of 0 draws no icons, because the icon step only handles counts from 1 to 4.
        levelValue = counterValue = iconCount = 0;
        levelDigits[0] = 0;
        levelDigits[1] = -1;
        levelChanged = true;
        flagM = false;
        for (int i = 0; i < barIcons.length; ++i) {
            barIcons[i] = null;
        }
        barIconFrame = null;
        // No sound is queued after reset, since the id is -1.
        pendingSoundId = pendingSoundVolume = -1;
        pendingSoundVolume = 0;
        panelTop = null;
        panelMid = null;
        panelBottom = null;
        // barExtent starts at (52, 16), the same value setBarExtent(0) produces.
        iconPos.set(20.0f, 32.0f);
        barExtent.set(52.0f, 16.0f);
        layoutActive = false;
        panelBottomShown = false;
    }

    public void setBar1Target(float target) {
        bar1Target = target;
    }

    public void setPosition1(float x, float y) {
        position1.set(x, y);
    }

    @Override
    public void update(float delta, Scene prevScene) {
        // Services are read from the registry once per call; the fade step checks only the image
        // factory, not the renderer or viewport.
        final Renderer renderer = registry.renderer;
        final ObjectPool pool = registry.objectPool;
        final Viewport viewport = registry.viewport;
        final ImageFactory imageFactory = registry.imageFactory;
        Level level = registry.level;
        Image image;
        // All HUD drawing needs a level with data; the level-digit rebuild and the fade below
        // still run without one.
        if (level != null && level.getData() != null) {
            // The bar, meter and icon step runs only when the bar images and every service it uses
            // are present.
            if (barBackground != null && barTrack != null
                    && renderer != null && pool != null
                    && imageFactory != null && viewport != null) {
                // Rises at 2 per unit of delta and falls at 0.75, clamped so it never passes the
                // target. From 1.0 toward 0.5 with delta 0.1, each frame takes 0.075 off, reaching
                // 0.5 on the seventh frame after clamping.
                if (bar1Value < bar1Target) {
                    bar1Value += delta * 2.0f;
                    if (bar1Value > bar1Target) {
                        bar1Value = bar1Target;
                    }
                } else if (bar1Value > bar1Target) {
                    bar1Value -= delta * 0.75f;
                    if (bar1Value < bar1Target) {
                        bar1Value = bar1Target;
                    }
                }
                if (bar2Value < bar2Target) {
                    bar2Value += delta * 2.0f;
                    if (bar2Value > bar2Target) {
                        bar2Value = bar2Target;
                    }
                } else if (bar2Value > bar2Target) {
                    bar2Value -= delta * 0.75f;
                    if (bar2Value < bar2Target) {
                        bar2Value = bar2Target;
                    }
                }
                if (bar3Value < bar3Target) {
                    bar3Value += delta * 2.0f;
                    if (bar3Value > bar3Target) {
                        bar3Value = bar3Target;
                    }
                } else if (bar3Value > bar3Target) {
                    bar3Value -= delta * 0.75f;
                    if (bar3Value < bar3Target) {
                        bar3Value = bar3Target;
                    }
                }
                // A zero-width track marks the first frame, and every bar image is sized from its
                // own getSize in one pass.
                if (barTrack.getWidth() == 0) {
                    Size backgroundSize = barBackground.getSize();
                    barBackground.setSize(backgroundSize.width, backgroundSize.height);
                    Size fill2Size = barFill2.getSize();
                    barFill2.setSize(fill2Size.width, fill2Size.height);
                    Size fill1Size = barFill1.getSize();
                    barFill1.setSize(fill1Size.width, fill1Size.height);
                    Size fill3Size = barFill3.getSize();
                    barFill3.setSize(fill3Size.width, fill3Size.height);
                    Size fill4Size = barFill4.getSize();
                    barFill4.setSize(fill4Size.width, fill4Size.height);
                    Size fill5Size = barFill5.getSize();
                    barFill5.setSize(fill5Size.width, fill5Size.height);
                    Size fill6Size = barFill6.getSize();
                    barFill6.setSize(fill6Size.width, fill6Size.height);
                    Size fill7Size = barFill7.getSize();
                    barFill7.setSize(fill7Size.width, fill7Size.height);
                    Size fill8Size = barFill8.getSize();
                    barFill8.setSize(fill8Size.width, fill8Size.height);
                    Size frameSize = barFrame.getSize();
                    barFrame.setSize(frameSize.width, frameSize.height);
                    Size trackSize = barTrack.getSize();
                    barTrack.setSize(trackSize.width, trackSize.height);
                    Size trailSize = barTrail.getSize();
                    barTrail.setSize(trailSize.width, trailSize.height);
                    Size edgeSize = barEdge.getSize();
                    barEdge.setSize(edgeSize.width, edgeSize.height);
                    Size edge2Size = barEdge2.getSize();
                    barEdge2.setSize(edge2Size.width, edge2Size.height);
                }
                if (iconImage.getWidth() == 0) {
                    Size size = iconImage.getSize();
                    iconImage.setSize(size.width, size.height);
                }
                if (bannerImage.getWidth() == 0) {
                    Size size = bannerImage.getSize();
                    bannerImage.setSize(size.width, size.height);
                }
                if (bannerAltImage.getWidth() == 0) {
                    Size size = bannerAltImage.getSize();
                    bannerAltImage.setSize(size.width, size.height);
                }
                // Two points are borrowed from the pool for this frame and must be returned at the
                // end of this step.
                int barHeight = barBackground.getHeight();
                Point pos = (Point) pool.obtain();
                // The banner sits 7 units below the top of the bar area: viewport height 320 with
                // a bar 16 tall gives y = 297.
                pos.set(0.0f, viewport.height - barHeight - 5 - 2);
                renderer.draw(bannerImage, pos, 103, false);
                pos.y += -15.0f;
                Point origin = (Point) pool.obtain();
                // The bar column starts 45 units in, 2 units off the banner's y.
                origin.set(45.0f, viewport.height - barHeight - 5);
                Image track = barTrack;
                // The track and trail widths are forced to 256 and 64 every frame, whatever size
                // they were loaded at.
                track.setSize(256, barTrack.getHeight());
                Image trail = barTrail;
                trail.setSize(64, barTrail.getHeight());
                renderer.draw(track, origin, 100, false);
                origin.x += 0.0f;
                origin.y += 0.0f;
                // Fill width is 230 times the eased fraction, truncated; 0.5 gives 115, and
                // anything under 1/230 draws nothing. Layer 101 puts the fill over the track at
                // 100.
                int barWidth = (int) (230.0f * bar1Value);
                if (barWidth >= 1 && (image = imageFactory.create()) != null) {
                    image.setSize(barWidth, barBackground.getHeight());
                    // The second setSize gives the image the source image as its texture.
                    image.setSize(barBackground.getSize());
                    renderer.draw(image, origin, 101, false);
                }
                origin.x += 0.0f;
                // The second track is drawn 15 units lower in y than the first and is shared by
                // bar 2 and bar 3.
                origin.y += -15.0f;
                renderer.draw(track, origin, 100, false);
                barWidth = (int) (230.0f * bar2Value);
                if (barWidth >= 1 && (image = imageFactory.create()) != null) {
                    image.setSize(barWidth, barFill1.getHeight());
                    image.setSize(barFill1.getSize());
                    renderer.draw(image, origin, 101, false);
                }
                // Bar 3 draws at layer 102, above bar 2 at 101, so where both are drawn the
                // shorter one stays visible on top.
                barWidth = (int) (230.0f * bar3Value);
                if (barWidth >= 1 && (image = imageFactory.create()) != null) {
                    image.setSize(barWidth, barFill2.getHeight());
                    image.setSize(barFill2.getSize());
                    renderer.draw(image, origin, 102, false);
                }
                // Each meter draws its 64-wide trail at layer 100 and its scaled fill at 101 at
                // the meter's own point; scale 0.5 gives a fill 32 wide.
                barWidth = (int) (64.0f * scale1);
                if (barWidth >= 1 && (image = imageFactory.create()) != null) {
                    image.setSize(barWidth, barFill3.getHeight());
                    image.setSize(barFill3.getSize());
                    renderer.draw(trail, position1, 100, true);
                    renderer.draw(image, position1, 101, true);
                }
                barWidth = (int) (64.0f * scale2);
                if (barWidth >= 1 && (image = imageFactory.create()) != null) {
                    image.setSize(barWidth, barFill4.getHeight());
                    image.setSize(barFill4.getSize());
                    renderer.draw(trail, position2, 100, true);
                    renderer.draw(image, position2, 101, true);
                }
                barWidth = (int) (64.0f * scale3);
                if (barWidth >= 1 && (image = imageFactory.create()) != null) {
                    image.setSize(barWidth, barFill5.getHeight());
                    image.setSize(barFill5.getSize());
                    renderer.draw(trail, position3, 100, true);
                    renderer.draw(image, position3, 101, true);
                }
                barWidth = (int) (64.0f * scale4);
                if (barWidth >= 1 && (image = imageFactory.create()) != null) {
                    image.setSize(barWidth, barFill6.getHeight());
                    image.setSize(barFill6.getSize());
                    renderer.draw(trail, position4, 100, true);
                    renderer.draw(image, position4, 101, true);
                }
                barWidth = (int) (64.0f * scale5);
                if (barWidth >= 1 && (image = imageFactory.create()) != null) {
                    image.setSize(barWidth, barFill7.getHeight());
                    image.setSize(barFill7.getSize());
                    renderer.draw(trail, position5, 100, true);
                    renderer.draw(image, position5, 101, true);
                }
                barWidth = (int) (64.0f * scale6);
                if (barWidth >= 1 && (image = imageFactory.create()) != null) {
                    image.setSize(barWidth, barFill8.getHeight());
                    image.setSize(barFill8.getSize());
                    renderer.draw(trail, position6, 100, true);
                    renderer.draw(image, position6, 101, true);
                }
                barWidth = (int) (64.0f * scale7);
                if (barWidth >= 1 && (image = imageFactory.create()) != null) {
                    image.setSize(barWidth, barFill3.getHeight());
                    image.setSize(barFill3.getSize());
                    renderer.draw(trail, position7, 100, true);
                    renderer.draw(image, position7, 101, true);
                }
                // Icons start 5 units right of the banner x and a further 15 units lower in y, 16
                // apart; counts other than 1 to 4 draw none.
                Image icon = iconImage;
                pos.x += 5.0f;
                if (iconCount == 4) {
                    pos.y -= 15.0f;
                    renderer.draw(icon, pos, 102, false);
                    pos.x += 16.0f;
                    renderer.draw(icon, pos, 102, false);
                    pos.x += 16.0f;
                    renderer.draw(icon, pos, 102, false);
                    pos.x += 16.0f;
                    renderer.draw(icon, pos, 102, false);
                } else if (iconCount == 3) {
                    pos.y -= 15.0f;
                    renderer.draw(icon, pos, 102, false);
                    pos.x += 16.0f;
                    renderer.draw(icon, pos, 102, false);
                    pos.x += 16.0f;
                    renderer.draw(icon, pos, 102, false);
                } else if (iconCount == 2) {
                    pos.y -= 15.0f;
                    renderer.draw(icon, pos, 102, false);
                    pos.x += 16.0f;
                    renderer.draw(icon, pos, 102, false);
                } else if (iconCount == 1) {
                    pos.y -= 15.0f;
                    renderer.draw(icon, pos, 102, false);
                }
                // Returns both pooled points; this is reached only when the gate at the top of the
                // step passed.
                pool.release(origin);
                pool.release(pos);
            }
            // The first button group draws only when all three first-button images are set; the
            // bar and control images follow their own flags.
            if (buttonDisabledAlt != null && buttonIdle != null && buttonPressedAlt != null) {
                Image buttonImage = buttonIdle;
                // The pressed image is shown only while the button is enabled; a disabled button
                // shows its disabled image.
                if (buttonEnabled && buttonPressed) {
                    buttonImage = buttonPressedAlt;
                } else if (!buttonEnabled) {
                    buttonImage = buttonDisabledAlt;
                }
                Image barImage = barIdle;
                if (barEnabled && barPressed) {
                    barImage = barPressedAlt;
                } else if (!barEnabled) {
                    barImage = barDisabledAlt;
                }
                Image controlImage = controlIdle;
                // The control has one alternate image, which is chosen both while pressed and
                // while disabled.
                if (controlEnabled && controlPressed) {
                    controlImage = controlAlt;
                } else if (!controlEnabled) {
                    controlImage = controlAlt;
                }
                // Only the image chosen this frame is sized, to 60% of its source. A 64x32 source
                // becomes 38x19 after truncation; the other states are sized when they are first
                // shown.
                if (buttonImage.getWidth() == 0) {
                    Size size = buttonImage.getSize();
                    buttonImage.setSize(size.width, size.height);
                    buttonImage.setWidth((int) (size.width * 0.6f));
                    buttonImage.setHeight((int) (size.height * 0.6f));
                }
                if (barImage.getWidth() == 0) {
                    Size size = barImage.getSize();
                    barImage.setSize(size.width, size.height);
                    barImage.setWidth((int) (size.width * 0.6f));
                    barImage.setHeight((int) (size.height * 0.6f));
                }
                if (controlImage.getWidth() == 0) {
                    Size size = controlImage.getSize();
                    controlImage.setSize(size.width, size.height);
                    controlImage.setWidth((int) (size.width * 0.6f));
                    controlImage.setHeight((int) (size.height * 0.6f));
                }
                // Drawn at the current layout points, which enterLayout may have moved.
                renderer.draw(buttonImage, buttonPos1, 100, false);
                renderer.draw(barImage, barPos1, 100, false);
                renderer.draw(controlImage, barPos3, 100, false);
            }
            // The second group draws only when both second-button images are set.
            if (button2Idle != null && button2Alt != null) {
                Image button2Image = button2Idle;
                if (button2Pressed) {
                    button2Image = button2Alt;
                }
                Image button3Image = button3Idle;
                if (button3Pressed) {
                    button3Image = button3Alt;
                }
                Image button4Image = button4Idle;
                if (button4Pressed) {
                    button4Image = button4Alt;
                }
                Image slotImage = slotIdle;
                if (slotPressed) {
                    slotImage = slotAlt;
                }
                Image controlLargeImage = controlLarge;
                if (controlLargePressed) {
                    controlLargeImage = controlLargeAlt;
                }
                if (button2Image.getWidth() == 0) {
                    Size size = button2Image.getSize();
                    button2Image.setSize(size.width, size.height);
                    button2Image.setWidth((int) (size.width * 0.6f));
                    button2Image.setHeight((int) (size.height * 0.6f));
                }
                // Buttons 3 and 4 take their size from the second button's image, so all three
                // share its 60% size.
                if (button3Image.getWidth() == 0) {
                    Size size = button2Image.getSize();
                    button3Image.setSize(size.width, size.height);
                    button3Image.setWidth((int) (size.width * 0.6f));
                    button3Image.setHeight((int) (size.height * 0.6f));
                }
                if (button4Image.getWidth() == 0) {
                    Size size = button2Image.getSize();
                    button4Image.setSize(size.width, size.height);
                    button4Image.setWidth((int) (size.width * 0.6f));
                    button4Image.setHeight((int) (size.height * 0.6f));
                }
                if (slotImage.getWidth() == 0) {
                    Size size = slotImage.getSize();
                    slotImage.setSize(size.width, size.height);
                    slotImage.setWidth((int) (size.width * 0.6f));
                    slotImage.setHeight((int) (size.height * 0.6f));
                }
                if (controlLargeImage.getWidth() == 0) {
                    Size size = controlLargeImage.getSize();
                    controlLargeImage.setSize(size.width, size.height);
                    controlLargeImage.setWidth((int) (size.width * 0.6f));
                    controlLargeImage.setHeight((int) (size.height * 0.6f));
                }
                renderer.draw(button2Image, buttonPos2, 100, false);
                renderer.draw(button3Image, buttonPos3, 100, false);
                renderer.draw(button4Image, buttonPos4, 100, false);
                renderer.draw(slotImage, barPos2, 100, false);
                renderer.draw(controlLargeImage, barPos4, 100, false);
            }
            // While the layout is active, sizes the panel images on first use and selects
            // panelBottom over panelMid while panelBottomShown is set.
            if (layoutActive && panelTop != null && panelMid != null) {
                if (panelTop.getWidth() == 0) {
                    Size size = panelTop.getSize();
                    panelTop.setSize(size.width, size.height);
                }
                if (panelMid.getWidth() == 0) {
                    Size size = panelMid.getSize();
                    panelMid.setSize(size.width, size.height);
                }
                if (panelBottom.getWidth() == 0) {
                    Size size = panelBottom.getSize();
                    panelBottom.setSize(size.width, size.height);
                }
                image = panelMid;
                if (panelBottomShown) {
                    image = panelBottom;
                }
            }
            // The score label's point is computed only on the frame it is first sized. With a
            // viewport 480 wide and a label 40 wide, x = 240 - 20 + 60 = 280, and y sits 8 units
            // plus its height from the top.
            if (scoreLabel != null) {
                if (scoreLabel.getWidth() == 0) {
                    Size size = scoreLabel.getSize();
                    scoreLabel.setSize(size.width, size.height);
                    scorePos.x = viewport.width / 2.0f - size.width / 2.0f + 60.0f;
                    scorePos.y = viewport.height - size.height - 8;
                }
                renderer.draw(scoreLabel, scorePos, 100, false);
                // Digits are rebuilt only after setStats reports a change or after reset, and the
                // flag is cleared once they are written.
                if (scoreChanged) {
                    writeDigits(lastScore, scoreDigits);
                    scoreChanged = false;
                }
                // The digit row begins three quarters of the label's width to the right (30 for a
                // 40-wide label), and the offset is undone so the stored point stays fixed.
                float offset = scoreLabel.getWidth() * 0.75f;
                scorePos.x += offset;
                layoutIcons(scorePos, scoreDigits, true);
                scorePos.x -= offset;
            }
            // The rank label is placed 155 units right of the viewport centre, using the same
            // one-time positioning as the score.
            if (rankLabel != null) {
                if (rankLabel.getWidth() == 0) {
                    Size size = rankLabel.getSize();
                    rankLabel.setSize(size.width, size.height);
                    rankPos.x = viewport.width / 2.0f + 155.0f;
                    rankPos.y = viewport.height - size.height - 8;
                }
                renderer.draw(rankLabel, rankPos, 100, false);
                if (rankChanged) {
                    writeDigits(lastRank, rankDigits);
                    rankChanged = false;
                }
                float offset = rankLabel.getWidth() * 0.75f;
                rankPos.x += offset;
                layoutIcons(rankPos, rankDigits, true);
                rankPos.x -= offset;
            }
        }
        // The level digits are refreshed from counterValue on every call, whether or not the level
        // is present.
        writeDigits(counterValue, levelDigits);
        // Progress is elapsed time over duration, capped at 1. With duration 0.5 and 0.2 elapsed,
        // progress is 0.4, so alpha is 0.6 while fading out and 0.4 otherwise.
        if (fadeActive && imageFactory != null) {
            float elapsed = registry.timer.getLastTime() - fadeStartTime;
            float fade = 1.0f;
            if (elapsed < fadeDuration) {
                fade = elapsed / fadeDuration;
            } else if (fadingOut) {
                fadeActive = false;
            }
            // A rising fade is drawn every frame, including after it completes; a falling fade
            // stops drawing at full progress.
            if (fade < 1.0f || !fadingOut) {
                float alpha = fadingOut ? 1.0f - fade : fade;
                Image overlay = imageFactory.create();
                if (overlay != null) {
                    // The overlay is stretched over the viewport and drawn at layer 200, above
                    // every HUD layer from 100 to 103.
                    overlay.setWidth(viewport.width);
                    overlay.setHeight(viewport.height);
                    overlay.setSize(fadeSize);
                    overlay.setSourceRect(0, fadeSize.height, fadeSize.width, fadeSize.height);
                    overlay.setAlpha(alpha);
                    renderer.draw(overlay, Point.ORIGIN, 200, false);
                }
            }
            // The queued sound plays once when progress reaches 1 and is then cleared; with no
            // sound player it stays queued for a later frame.
            if (fade >= 1.0f && pendingSoundId != -1) {
                SoundPlayer soundPlayer = registry.soundPlayer;
                if (soundPlayer != null) {
                    soundPlayer.play(pendingSoundId, pendingSoundVolume, false);
                    pendingSoundId = -1;
                    pendingSoundVolume = 0;
                }
            }
        }
    }

    /**
     * Only counts 1 to 4 draw icons; any other count draws none.
     */
    public void setIconCount(int count) {
        iconCount = count;
    }

    /**
     * The sound waits for an active fade to reach full progress; without a fade it is never
     * played.
     */
    public void setPendingSound(int soundId, int volume) {
        pendingSoundId = soundId;
        pendingSoundVolume = volume;
    }

    public void setIcon(Image icon) {
        iconImage = icon;
    }

    public void setBannerImages(Image banner, Image bannerAlt) {
        bannerImage = banner;
        bannerAltImage = bannerAlt;
    }

    /**
     * The trail image also serves as both edge images, so sizing any of them sizes the same
     * object.
     */
    public void setBarImages(Image background, Image frame, Image track, Image trail) {
        barBackground = background;
        barFrame = frame;
        barTrack = track;
        barTrail = trail;
        barEdge = trail;
        barEdge2 = trail;
    }

    /**
     * One image, fill34, serves meters 3 to 8, so all six share its texture and lazy sizing.
     */
    public void setBarFillImages(Image fill1, Image extraA, Image extraB, Image fill34, Image fill2) {
        barFill1 = fill1;
        barFill3 = fill34;
        barFill4 = fill34;
        barFill5 = fill34;
        barFill6 = fill34;
        barFill7 = fill34;
        barFill8 = fill34;
        barFill2 = fill2;
    }

    public void setBarFrames(Image barDisabledAlt, Image barIdle, Image barPressedAlt,
                      Image slotIdle, Image slotAlt, Image extraA, Image extraB, Image extraC) {
        this.barDisabledAlt = barDisabledAlt;
        this.barIdle = barIdle;
        this.barPressedAlt = barPressedAlt;
        this.slotIdle = slotIdle;
        this.slotAlt = slotAlt;
    }

    public void setHudImages(Image buttonDisabledAlt, Image buttonIdle, Image buttonPressedAlt,
                      Image button2Idle, Image button2Alt, Image button3Idle, Image button3Alt,
                      Image button4Idle, Image button4Alt, Image panelTop, Image panelMid, Image panelBottom) {
        this.buttonDisabledAlt = buttonDisabledAlt;
        this.buttonIdle = buttonIdle;
        this.buttonPressedAlt = buttonPressedAlt;
        this.button2Idle = button2Idle;
        this.button2Alt = button2Alt;
        this.button3Idle = button3Idle;
        this.button3Alt = button3Alt;
        this.button4Idle = button4Idle;
        this.button4Alt = button4Alt;
        this.panelTop = panelTop;
        this.panelMid = panelMid;
        this.panelBottom = panelBottom;
    }

    /**
     * Flags a change when the value differs; the flag stays set until the digits are rebuilt.
     */
    public void setStats(HudStats stats) {
        scoreChanged = scoreChanged || lastScore != stats.score;
        rankChanged = rankChanged || lastRank != stats.rank;
        lastScore = stats.score;
        lastRank = stats.rank;
    }

    /**
     * Needed before a fade is drawn, since the overlay reads the width and height of this size.
     */
    public void setFadeSize(Size size) {
        fadeSize = size;
    }

    /**
     * Turns on the panel step and moves the buttons relative to the viewport's right edge, so the
     * viewport must be set before this is called.
     */
    public void enterLayout(boolean stateChanged) {
        layoutActive = true;
        Viewport viewport = registry.viewport;
        buttonPos1.set(viewport.width - 102.4f - -9.6f, -4.0f);
        buttonPos2.set(viewport.width - 102.4f - 70.0f + 5.0f, -4.0f);
        buttonPos3.set(viewport.width - 102.4f - 70.0f + 5.0f, 63.0f);
        buttonPos4.set(viewport.width - 102.4f - -9.6f, 63.0f);
        // The first and fourth buttons end up 10 units right of their base: a viewport 480 wide
        // gives x = 480 - 102.4 + 9.6 + 10 = 397.2.
        buttonPos1.set(viewport.width - 102.4f - -9.6f + 10.0f, -4.0f);
        buttonPos2.set(viewport.width - 102.4f - 70.0f + 25.0f, -4.0f);
        buttonPos3.set(viewport.width - 102.4f - 70.0f + 25.0f, 58.0f);
        buttonPos4.set(viewport.width - 102.4f - -9.6f + 10.0f, 58.0f);
        // The bar, slot and control points stay measured from the left edge, independent of
        // viewport width.
        barPos1.set(-9.6f, 28.0f);
        barPos2.set(65.0f, 28.0f);
        barPos3.set(29.4f, 63.0f);
        barPos4.set(29.4f, -12.0f);
    }

    /**
     * The index of the Controls button whose control is drawn under the point, in its order: up,
     * down, ghost, special, left, right, jump, punch; -1 for none. Sizes are those drawn so far.
     */
    public int controlAt(float x, float y) {
        // Places and images are paired by index and tested in order as half-open rectangles [x, x
        // + width), so the first overlap found wins. For barPos1 at (-9.6, 28) with a bar image 38
        // wide, x from -9.6 up to 28.4 hits. An image still at zero width covers no point.
        Point[] places = {barPos3, barPos4, buttonPos3, buttonPos4, barPos1, barPos2, buttonPos2, buttonPos1};
        Image[] images = {controlIdle, controlLarge, button3Idle, button4Idle, barIdle, slotIdle, button2Idle, buttonIdle};
        for (int i = 0; i < places.length; i++) {
            if (x >= places[i].x && x < places[i].x + images[i].getWidth()
                    && y >= places[i].y && y < places[i].y + images[i].getHeight()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A true argument sets fadingOut, so alpha falls from 1 to 0 and the fade ends; false raises
     * alpha to 1 and holds it. Starting again restarts the clock from the timer's last time.
     */
    public void startFade(boolean fadeIn, float duration) {
        fadeStartTime = registry.timer.getLastTime();
        fadeDuration = duration;
        fadingOut = fadeIn;
        fadeActive = true;
    }

    public void setFlashFlags(boolean barPressed, boolean slotPressed) {
        this.barPressed = barPressed;
        this.slotPressed = slotPressed;
    }

    /**
     * These flags only pick images on the next update; nothing is drawn here.
     */
    public void setStateFlags(boolean buttonPressed, boolean button2Pressed, boolean button3Pressed,
                              boolean button4Pressed, boolean panelBottomShown) {
        this.buttonPressed = buttonPressed;
        this.button2Pressed = button2Pressed;
        this.button3Pressed = button3Pressed;
        this.button4Pressed = button4Pressed;
        this.panelBottomShown = panelBottomShown;
    }

    /**
     * Copies up to ten entries; slots beyond a shorter array keep the glyphs they already held.
     */
    public void setIconArray(Image[] icons, Image frame) {
        barIconFrame = frame;
        for (int i = 0; i < barIcons.length && i < icons.length; ++i) {
            barIcons[i] = icons[i];
        }
    }

    public void setBar2Target(float target) {
        bar2Target = target;
    }

    public void setPosition2(float x, float y) {
        position2.set(x, y);
    }

    /**
     * Unlike setStats, the flag holds only the result of the latest call, so a second call with
     * the same level clears it.
     */
    public void setLevel(int level) {
        levelChanged = level != levelValue;
        levelValue = level;
    }

    public void setLabelImages(Image scoreLabel, Image rankLabel) {
        this.scoreLabel = scoreLabel;
        this.rankLabel = rankLabel;
    }

    public void setControlImages(Image controlIdle, Image controlAlt, Image controlLarge, Image controlLargeAlt) {
        this.controlIdle = controlIdle;
        this.controlAlt = controlAlt;
        this.controlLarge = controlLarge;
        this.controlLargeAlt = controlLargeAlt;
    }

    public void setControlFlags(boolean controlPressed, boolean controlLargePressed) {
        this.controlPressed = controlPressed;
        this.controlLargePressed = controlLargePressed;
    }

    /**
     * A falling fade reports false once it completes; a rising one stays true until reset.
     */
    public boolean isFading() {
        return fadeActive;
    }

    public void setBar3Target(float target) {
        bar3Target = target;
    }

    public void setPosition3(float x, float y) {
        position3.set(x, y);
    }

    /**
     * Shown through levelDigits, which update rewrites from this value on every call.
     */
    public void setCounter(int counter) {
        counterValue = counter;
    }

    /**
     * Width grows by 32 per unit of factor from 52: factor 1 gives (84, 16), and 0 gives the reset
     * value.
     */
    public void setBarExtent(float factor) {
        barExtent.set(32.0f * factor + 52.0f, 16.0f);
    }

    public void setPosition4(float x, float y) {
        position4.set(x, y);
    }

    /**
     * A scale of 1 draws the meter fill 64 wide; any scale under 1/64 hides the fill and its
     * trail.
     */
    public void setScale1(float scale) {
        scale1 = scale;
    }

    public void setPosition5(float x, float y) {
        position5.set(x, y);
    }

    public void setScale2(float scale) {
        scale2 = scale;
    }

    public void setPosition6(float x, float y) {
        position6.set(x, y);
    }

    public void setScale3(float scale) {
        scale3 = scale;
    }

    public void setPosition7(float x, float y) {
        position7.set(x, y);
    }

    public void setScale4(float scale) {
        scale4 = scale;
    }

    public void setScale5(float scale) {
        scale5 = scale;
    }

    public void setScale6(float scale) {
        scale6 = scale;
    }

    public void setScale7(float scale) {
        scale7 = scale;
    }
}
