/*
 * Runs the batting side of a cricket match on a MIDP canvas: it loads artwork and MIDI players,
 * builds the match sprites, runs a 100 ms tick timer, and turns key or touch input into swings
 * whose timing decides runs, catches and bowled wickets. prepareFrame replays held touches,
 * launches deliveries along one of four waypoint paths, settles wides, resolves bat and stump
 * contact, and ends the match on a win or loss. paintGame draws the field and animates the
 * batsman, ball and fielder, and plays out a hit over several frames. The two share state through
 * fields such as outcome, outcomeTimer, ballInFlight, ticksSinceBall and the hit flags. startGame
 * must build the sprites before prepareFrame runs, clearMatch drops them again, and saveProgress
 * and prepareContinue keep match counters between sessions in a fixed field order.
 */
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.control.VolumeControl;

/**
 * Adds the match logic on top of CricketCanvas2; the counters read here through casts (runs,
 * ballsBowled, targetRuns, leagueIndex, screenState and others) are inherited from that class.
 */
public final class CricketCanvas extends CricketCanvas2 
{
    /**
     * Seeds the random source from the clock, reads any saved game into scores, picks a background
     * and an opponent team, sets a target if none exists, and loads every image the match needs.
     */
    public CricketCanvas(EMidlet m)
    {
        leftHoldCount = 0;
        rightHoldCount = 0;
        frozen = false;
        hitFine = false;
        hitLong = false;
        ballInFlight = false;
        hitSquare = false;
        random = new Random();
        random.setSeed(System.currentTimeMillis());
        midlet = m;
        // The saved list is read once at construction; pointerPressed enables the top menu row
        // only when this list is non-empty or play is frozen.
        scoreStore.open("SuperT20");
        scores = scoreStore.readAll();
        scoreStore.close();
        menuX = 40;
        menuY = 120;
        leagueIndex = 0;
        // Math.abs(nextInt() % n) gives 0 to n-1 because the remainder keeps the sign of nextInt,
        // so this is 0 or 1 and the team index below is 0 to 4.
        backgroundVariant = Math.abs(random.nextInt() % 2);
        selectedTeam = Math.abs(random.nextInt() % 5);
        // Only computed when no target exists yet. With maxOvers 5, runsPerOver 6, leagueIndex 0
        // and difficulty 1 the target would be 30 + (0 to 4) + 0 + 5, so 35 to 39.
        if(targetRuns == 0)
            targetRuns = maxOvers * runsPerOver + Math.abs(random.nextInt() % 5) + leagueIndex * 5 + difficulty * 5;
        try
        {
            // Variant 0 uses bg.png and 1 uses bg0.png; startGame makes the same choice again when
            // it rebuilds the background sprite.
            if(backgroundVariant == 0)
                backgroundImage = Image.createImage("/bg.png");
            else
                backgroundImage = Image.createImage("/bg0.png");
            overlayImage = Image.createImage("/bg1.png");
            starImage = Image.createImage("/star-ani.png");
            batsmanImage = Image.createImage("/batsman.png");
            batsmanLeftImage = Image.createImage("/batsmanL.png");
            batsmanSwingImage = Image.createImage("/batsman1.png");
            stumpImage = Image.createImage("/stump0.png");
            ballImage = Image.createImage("/ball.png");
            ballHitImage = Image.createImage("/ball1.png");
            // Direction hints, indexed by shotDirection in paintGame: 0 points right, 1 left, 2
            // up.
            arrowImages = new Image[3];
            arrowImages[0] = Image.createImage("/arrowR.png");
            arrowImages[1] = Image.createImage("/arrowL.png");
            arrowImages[2] = Image.createImage("/arrowU.png");
            fielderImages = new Image[2];
            // Fielder artwork is named after the current opponent,
            // teamOrder[selectedTeam][leagueIndex]; startGame reloads both of these plus a third,
            // six-frame running image for the same name.
            fielderImages[0] = Image.createImage(new StringBuffer().append("/fielders/").append(teamOrder[selectedTeam][leagueIndex]).append(".png").toString());
            fielderImages[1] = Image.createImage(new StringBuffer().append("/fielders/").append(teamOrder[selectedTeam][leagueIndex]).append("1.png").toString());
            cursorImage = Image.createImage("/button-on.png");
            leftArrow = Image.createImage("/left.png");
            rightArrow = Image.createImage("/right.png");
            pauseButton = Image.createImage("/pause1.png");
            backButton = Image.createImage("/menu1.png");
            // All three tutorial slots hold the same picture; paintGame only changes where and
            // with which anchor it is drawn.
            textImages = new Image[3];
            textImages[0] = Image.createImage("/text.png");
            textImages[1] = textImages[0];
            textImages[2] = textImages[1];
        }
        catch(Exception e)
        {
            // A failing load stops the sequence at that point, so every image after the failing
            // one stays null.
            e.printStackTrace();
        }
    }


    /**
     * Creates each of the four MIDI players only while its field is still null, so repeated calls
     * reuse the existing players. Each is realized and given a level of 20 × volumeLevel, so a
     * volumeLevel of 3 gives 60 on VolumeControl's 0 to 100 scale.
     */
    public final void loadSounds()
    {
        String s = "Menubgsound.mid";
        if(bgMusic == null)
        {
            // Sound files are read as classpath resources under /sound/.
            InputStream inputstream = getClass().getResourceAsStream(new StringBuffer().append("/sound/").append(s).toString());
            try
            {
                bgMusic = Manager.createPlayer(inputstream, "audio/midi");
            }
            catch(IOException ioexception)
            {
                ioexception.printStackTrace();
            }
            catch(MediaException mediaexception)
            {
                mediaexception.printStackTrace();
            }
            // Only the background player gets the listener; the three effect players have none.
            playerListener = new SoundListener(this);
            bgMusic.addPlayerListener(playerListener);
            try
            {
                bgMusic.realize();
                // A loop count of -1 makes the player repeat until it is stopped.
                bgMusic.setLoopCount(-1);
                bgVolume = (VolumeControl)bgMusic.getControl("VolumeControl");
                bgVolume.setLevel(20 * volumeLevel);
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
            }
        }
        // The other three players follow the same pattern, each with its own null check and try
        // block, so a failure on one does not stop the others from loading.
        String s1 = "hit.mid";
        System.out.println(s1);
        if(crowdSound == null)
        {
            InputStream inputstream1 = getClass().getResourceAsStream(new StringBuffer().append("/sound/").append(s1).toString());
            try
            {
                crowdSound = Manager.createPlayer(inputstream1, "audio/midi");
                crowdSound.realize();
                crowdVolume = (VolumeControl)crowdSound.getControl("VolumeControl");
                crowdVolume.setLevel(20 * volumeLevel);
            }
            catch(MediaException mediaexception1)
            {
                mediaexception1.printStackTrace();
            }
            catch(Exception exception1)
            {
                exception1.printStackTrace();
            }
        }
        String s2 = "act.mid";
        System.out.println(s2);
        if(cheerSound == null)
        {
            InputStream inputstream2 = getClass().getResourceAsStream(new StringBuffer().append("/sound/").append(s2).toString());
            try
            {
                cheerSound = Manager.createPlayer(inputstream2, "audio/midi");
                cheerSound.realize();
                cheerVolume = (VolumeControl)cheerSound.getControl("VolumeControl");
                cheerVolume.setLevel(20 * volumeLevel);
            }
            catch(MediaException mediaexception2)
            {
                mediaexception2.printStackTrace();
            }
            catch(Exception exception2)
            {
                exception2.printStackTrace();
            }
        }
        String s3 = "out.mid";
        System.out.println(s3);
        if(commentarySound == null)
        {
            InputStream inputstream3 = getClass().getResourceAsStream(new StringBuffer().append("/sound/").append(s3).toString());
            try
            {
                commentarySound = Manager.createPlayer(inputstream3, "audio/midi");
                commentarySound.realize();
                commentaryVolume = (VolumeControl)commentarySound.getControl("VolumeControl");
                commentaryVolume.setLevel(20 * volumeLevel);
            }
            catch(MediaException mediaexception3)
            {
                mediaexception3.printStackTrace();
            }
            catch(Exception exception3)
            {
                exception3.printStackTrace();
            }
        }
    }

    /**
     * Draws one frame of the match and, while the hit overlay is visible, moves the struck ball
     * and settles its result: caught (outcome -1), one or two runs, or a boundary (outcome 3).
     * Each result popup is drawn by calling paintGame again for the scene underneath, drawing the
     * popup on top, flushing, and then blocking with pause before the scene is reset for the next
     * ball.
     */
    public final void paintGame(Graphics g)
    {
        try
        {
            // Hit results advance only while play is not frozen and the match sprites exist.
            if(!frozen && ((CricketCanvas) (this)).backgroundSprite != null)
            {
                CricketCanvas tempMidlet = this;
                try
                {
                    if(((CricketCanvas) (tempMidlet)).overlaySprite.isVisible())
                    {
                        // Caught. Every frame ballX and ballY each gain one step of (cos, -sin) of
                        // shotAngle and the sprite moves by their accumulated values, so the ball
                        // speeds up as it flies; the sine is negated because screen y grows
                        // downward.
                        if(((CricketCanvas) (tempMidlet)).outcome == -1)
                        {
                            // Frame limit for the catch: the result appears once outcomeTimer
                            // passes 6, on the 7th frame, or passes 8, on the 9th, when the aim is
                            // shotTargets[2].
                            int i = 6;
                            if(((CricketCanvas) (tempMidlet)).shotAim == shotTargets[2])
                                i = 8;
                            ((CricketCanvas) (tempMidlet)).ballX = FixedMath.add(((CricketCanvas) (tempMidlet)).ballX, FixedMath.cos(((CricketCanvas) (tempMidlet)).shotAngle));
                            ((CricketCanvas) (tempMidlet)).ballY = FixedMath.add(((CricketCanvas) (tempMidlet)).ballY, -FixedMath.sin(((CricketCanvas) (tempMidlet)).shotAngle));
                            ((CricketCanvas) (tempMidlet)).hitBallSprite.move(FixedMath.toInt(((CricketCanvas) (tempMidlet)).ballX), FixedMath.toInt(((CricketCanvas) (tempMidlet)).ballY));
                            ((CricketCanvas) (tempMidlet)).outcomeTimer++;
                            // Once the limit is passed the catch is shown: crowd noise gives way
                            // to commentary, a wicket is added and both ball sprites are hidden.
                            if(((CricketCanvas) (tempMidlet)).outcomeTimer > i)
                            {
                                ((CricketCanvas) (tempMidlet)).outcomeTimer = 0;
                                ((CricketCanvas2) (tempMidlet)).resultShowing = true;
                                ((CricketCanvas2) (tempMidlet)).stopCrowd();
                                ((CricketCanvas2) (tempMidlet)).startCommentary();
                                tempMidlet.outcomeTimer = 0;
                                tempMidlet.ballSprite.setVisible(false);
                                tempMidlet.wicketsLost++;
                                tempMidlet.hitBallSprite.setVisible(false);
                                // outcomeTimer was zeroed just above while outcome is still -1, so
                                // this nested pass moves the ball one more step but cannot reach
                                // this block again.
                                tempMidlet.paintGame(tempMidlet.getGraphics());
                                // Anchor 3 is HCENTER|VCENTER, so the popup is centred 10 pixels
                                // below the middle; the out banner below uses 20, TOP|LEFT, one
                                // fifth of the height above the bottom.
                                tempMidlet.screenGraphics.drawImage(Image.createImage("/popup2.png"), ((Canvas) (tempMidlet)).getWidth() / 2, ((Canvas) (tempMidlet)).getHeight() / 2 + 10, 3);
                                tempMidlet.bigFont.drawText(tempMidlet.screenGraphics, "CAUGHT OUT", ((Canvas) (tempMidlet)).getWidth() / 2, ((Canvas) (tempMidlet)).getHeight() / 2, 3);
                                tempMidlet.getGraphics().drawImage(Image.createImage("/out.png"), 0, ((Canvas) (tempMidlet)).getHeight() - ((Canvas) (tempMidlet)).getHeight() / 5, 20);
                                tempMidlet.flushGraphics();
                                // Clearing outcome ends the catch; the chain of checks below sees
                                // 0 and does nothing this frame.
                                tempMidlet.outcome = 0;
                                // Holds the result on screen for two seconds by blocking the
                                // calling thread.
                                pause(2000);
                                // Reset for the next ball: the hit ball goes back to screen centre
                                // with zero offsets, the delivery clock restarts and the batsman
                                // returns to the stance image.
                                tempMidlet.hitBallSprite.setPosition(((Canvas) (tempMidlet)).getWidth() / 2, ((Canvas) (tempMidlet)).getHeight() / 2);
                                tempMidlet.ballX = 0;
                                tempMidlet.ballY = 0;
                                tempMidlet.ticksSinceBall = 0;
                                ((CricketCanvas2) (tempMidlet)).resultShowing = false;
                                tempMidlet.ballPath = 0;
                                // Width / 4 slices the stance image into four frames; paintGame
                                // tells it apart from the five-frame swing images by
                                // getFrameSequenceLength.
                                tempMidlet.batsmanSprite.setImage(tempMidlet.batsmanSwingImage, tempMidlet.batsmanSwingImage.getWidth() / 4, tempMidlet.batsmanSwingImage.getHeight());
                                tempMidlet.batsmanSprite.setFrame(0);
                                tempMidlet.overlaySprite.setVisible(false);
                                tempMidlet.hitBallSprite.setVisible(true);
                            }
                        }
                        // One run: same accelerating flight as a catch, shown once outcomeTimer
                        // passes 5, on the 6th frame; outcome itself is the number of runs added.
                        if(((CricketCanvas) (tempMidlet)).outcome == 1)
                        {
                            ((CricketCanvas) (tempMidlet)).ballX = FixedMath.add(((CricketCanvas) (tempMidlet)).ballX, FixedMath.cos(((CricketCanvas) (tempMidlet)).shotAngle));
                            ((CricketCanvas) (tempMidlet)).ballY = FixedMath.add(((CricketCanvas) (tempMidlet)).ballY, -FixedMath.sin(((CricketCanvas) (tempMidlet)).shotAngle));
                            ((CricketCanvas) (tempMidlet)).hitBallSprite.move(FixedMath.toInt(((CricketCanvas) (tempMidlet)).ballX), FixedMath.toInt(((CricketCanvas) (tempMidlet)).ballY));
                            ((CricketCanvas) (tempMidlet)).outcomeTimer++;
                            if(((CricketCanvas) (tempMidlet)).outcomeTimer > 5)
                            {
                                ((CricketCanvas) (tempMidlet)).outcomeTimer = 0;
                                ((CricketCanvas2) (tempMidlet)).resultShowing = true;
                                tempMidlet.paintGame(tempMidlet.getGraphics());
                                tempMidlet.screenGraphics.drawImage(Image.createImage("/popup2.png"), ((Canvas) (tempMidlet)).getWidth() / 2, ((Canvas) (tempMidlet)).getHeight() / 2 + 10, 3);
                                // outcome is printed as the run count, with the label from
                                // texts[18] beneath it.
                                tempMidlet.bigFont.drawText(tempMidlet.screenGraphics, String.valueOf(((CricketCanvas) (tempMidlet)).outcome), ((Canvas) (tempMidlet)).getWidth() / 2, ((Canvas) (tempMidlet)).getHeight() / 2 - 10, 3);
                                tempMidlet.bigFont.drawText(tempMidlet.screenGraphics, CricketCanvas2.texts[18], ((Canvas) (tempMidlet)).getWidth() / 2, ((Canvas) (tempMidlet)).getHeight() / 2 + 10, 3);
                                tempMidlet.flushGraphics();
                                // Runs are added before outcome is cleared, since outcome holds
                                // the value being scored.
                                tempMidlet.runs += tempMidlet.outcome;
                                tempMidlet.outcome = 0;
                                pause(1000);
                                tempMidlet.overlaySprite.setVisible(false);
                                tempMidlet.batsmanSprite.setFrame(0);
                                tempMidlet.hitBallSprite.setPosition(((Canvas) (tempMidlet)).getWidth() / 2, ((Canvas) (tempMidlet)).getHeight() / 2);
                                tempMidlet.ballX = 0;
                                tempMidlet.ballY = 0;
                                ((CricketCanvas2) (tempMidlet)).resultShowing = false;
                                tempMidlet.ballPath = 0;
                            }
                        } else
                        if(((CricketCanvas) (tempMidlet)).outcome == 2)
                        {
                            ((CricketCanvas) (tempMidlet)).ballX = FixedMath.add(((CricketCanvas) (tempMidlet)).ballX, FixedMath.cos(((CricketCanvas) (tempMidlet)).shotAngle));
                            ((CricketCanvas) (tempMidlet)).ballY = FixedMath.add(((CricketCanvas) (tempMidlet)).ballY, -FixedMath.sin(((CricketCanvas) (tempMidlet)).shotAngle));
                            ((CricketCanvas) (tempMidlet)).hitBallSprite.move(FixedMath.toInt(((CricketCanvas) (tempMidlet)).ballX), FixedMath.toInt(((CricketCanvas) (tempMidlet)).ballY));
                            ((CricketCanvas) (tempMidlet)).outcomeTimer++;
                            // Two runs fly for 10 frames (outcomeTimer > 9) before they are shown
                            // and added.
                            if(((CricketCanvas) (tempMidlet)).outcomeTimer > 9)
                            {
                                ((CricketCanvas2) (tempMidlet)).resultShowing = true;
                                tempMidlet.outcomeTimer = 0;
                                tempMidlet.paintGame(tempMidlet.getGraphics());
                                tempMidlet.screenGraphics.drawImage(Image.createImage("/popup2.png"), ((Canvas) (tempMidlet)).getWidth() / 2, ((Canvas) (tempMidlet)).getHeight() / 2 + 10, 3);
                                tempMidlet.bigFont.drawText(tempMidlet.screenGraphics, String.valueOf(((CricketCanvas) (tempMidlet)).outcome), ((Canvas) (tempMidlet)).getWidth() / 2, ((Canvas) (tempMidlet)).getHeight() / 2 - 10, 3);
                                tempMidlet.bigFont.drawText(tempMidlet.screenGraphics, CricketCanvas2.texts[18], ((Canvas) (tempMidlet)).getWidth() / 2, ((Canvas) (tempMidlet)).getHeight() / 2 + 10, 3);
                                tempMidlet.flushGraphics();
                                tempMidlet.runs += tempMidlet.outcome;
                                tempMidlet.outcome = 0;
                                pause(1000);
                                tempMidlet.overlaySprite.setVisible(false);
                                tempMidlet.batsmanSprite.setFrame(0);
                                tempMidlet.hitBallSprite.setPosition(((Canvas) (tempMidlet)).getWidth() / 2, ((Canvas) (tempMidlet)).getHeight() / 2);
                                tempMidlet.ballX = 0;
                                tempMidlet.ballY = 0;
                                ((CricketCanvas2) (tempMidlet)).resultShowing = false;
                                tempMidlet.ballPath = 0;
                            }
                        } else
                        if(((CricketCanvas) (tempMidlet)).outcome == 3)
                        {
                            ((CricketCanvas) (tempMidlet)).ballX = FixedMath.add(((CricketCanvas) (tempMidlet)).ballX, FixedMath.cos(((CricketCanvas) (tempMidlet)).shotAngle));
                            ((CricketCanvas) (tempMidlet)).ballY = FixedMath.add(((CricketCanvas) (tempMidlet)).ballY, -FixedMath.sin(((CricketCanvas) (tempMidlet)).shotAngle));
                            ((CricketCanvas) (tempMidlet)).hitBallSprite.move(FixedMath.toInt(((CricketCanvas) (tempMidlet)).ballX), FixedMath.toInt(((CricketCanvas) (tempMidlet)).ballY));
                            // Boundary. For a six (boundaryType not 0) the hit ball steps through
                            // frames 0 to 2 of its three-frame image; a four stays on frame 0.
                            if(((CricketCanvas) (tempMidlet)).hitBallSprite.getFrame() < 2 && tempMidlet.boundaryType != 0)
                                ((CricketCanvas) (tempMidlet)).hitBallSprite.nextFrame();
                            ((CricketCanvas) (tempMidlet)).outcomeTimer++;
                            // On the 17th frame the ball is hidden, so it is already gone on the
                            // frame before the result appears at 18.
                            if(((CricketCanvas) (tempMidlet)).outcomeTimer == 17)
                                ((CricketCanvas) (tempMidlet)).hitBallSprite.setVisible(false);
                            if(((CricketCanvas) (tempMidlet)).outcomeTimer > 17)
                            {
                                ((CricketCanvas2) (tempMidlet)).resultShowing = true;
                                ((CricketCanvas2) (tempMidlet)).stopCrowd();
                                ((CricketCanvas2) (tempMidlet)).startCheer();
                                tempMidlet.outcomeTimer = 0;
                                // After a leftward delivery (shotDirection 1) the batsman is
                                // switched to the five-frame image before the redraw under the
                                // popup.
                                if(tempMidlet.shotDirection == 1)
                                    tempMidlet.batsmanSprite.setImage(tempMidlet.batsmanImage, tempMidlet.batsmanImage.getWidth() / 5, tempMidlet.batsmanImage.getHeight());
                                tempMidlet.paintGame(tempMidlet.getGraphics());
                                // boundaryType 0 is a four: outcome + 1 = 4 runs and the fours
                                // count rises; otherwise outcome + 3 = 6 runs and the sixes count
                                // rises.
                                if(tempMidlet.boundaryType == 0)
                                {
                                    ((CricketCanvas2) (tempMidlet)).fours++;
                                    tempMidlet.getGraphics().drawImage(Image.createImage("/four.png"), ((Canvas) (tempMidlet)).getWidth() / 2, ((Canvas) (tempMidlet)).getHeight() / 3, 3);
                                    tempMidlet.screenGraphics.drawImage(Image.createImage("/popup2.png"), ((Canvas) (tempMidlet)).getWidth() / 2, ((Canvas) (tempMidlet)).getHeight() / 2 + 10, 3);
                                    tempMidlet.bigFont.drawText(tempMidlet.screenGraphics, String.valueOf(((CricketCanvas) (tempMidlet)).outcome + 1), ((Canvas) (tempMidlet)).getWidth() / 2, ((Canvas) (tempMidlet)).getHeight() / 2 - 10, 3);
                                    tempMidlet.bigFont.drawText(tempMidlet.screenGraphics, CricketCanvas2.texts[18], ((Canvas) (tempMidlet)).getWidth() / 2, ((Canvas) (tempMidlet)).getHeight() / 2 + 10, 3);
                                    tempMidlet.flushGraphics();
                                    tempMidlet.runs += 1 + tempMidlet.outcome;
                                } else
                                {
                                    ((CricketCanvas2) (tempMidlet)).sixes++;
                                    tempMidlet.getGraphics().drawImage(Image.createImage("/six.png"), ((Canvas) (tempMidlet)).getWidth() / 2, ((Canvas) (tempMidlet)).getHeight() / 3, 3);
                                    tempMidlet.screenGraphics.drawImage(Image.createImage("/popup2.png"), ((Canvas) (tempMidlet)).getWidth() / 2, ((Canvas) (tempMidlet)).getHeight() / 2 + 10, 3);
                                    tempMidlet.bigFont.drawText(tempMidlet.screenGraphics, String.valueOf(tempMidlet.outcome + 3), ((Canvas) (tempMidlet)).getWidth() / 2, ((Canvas) (tempMidlet)).getHeight() / 2 - 10, 3);
                                    tempMidlet.bigFont.drawText(tempMidlet.screenGraphics, CricketCanvas2.texts[18], ((Canvas) (tempMidlet)).getWidth() / 2, ((Canvas) (tempMidlet)).getHeight() / 2 + 10, 3);
                                    tempMidlet.flushGraphics();
                                    tempMidlet.runs += tempMidlet.outcome + 3;
                                }
                                // After the two-second hold the scene and sounds are reset, and
                                // the hit ball returns to frame 0 so the next six animates from
                                // the start.
                                tempMidlet.outcome = 0;
                                pause(2000);
                                tempMidlet.overlaySprite.setVisible(false);
                                tempMidlet.hitBallSprite.setVisible(true);
                                tempMidlet.batsmanSprite.setImage(tempMidlet.batsmanSwingImage, tempMidlet.batsmanSwingImage.getWidth() / 4, tempMidlet.batsmanSwingImage.getHeight());
                                tempMidlet.batsmanSprite.setFrame(0);
                                tempMidlet.hitBallSprite.setPosition(((Canvas) (tempMidlet)).getWidth() / 2, ((Canvas) (tempMidlet)).getHeight() / 2);
                                tempMidlet.ballX = 0;
                                tempMidlet.ballY = 0;
                                tempMidlet.stopCheer();
                                tempMidlet.stopCommentary();
                                tempMidlet.hitBallSprite.setFrame(0);
                                ((CricketCanvas2) (tempMidlet)).resultShowing = false;
                                tempMidlet.ballPath = 0;
                            }
                        }
                    }
                }
                catch(Exception exception)
                {
                    // A failure while settling a hit is printed and the rest of the frame is still
                    // drawn.
                    exception.printStackTrace();
                }
            }
            // Everything below needs the match sprites, so no part of the field is drawn before
            // startGame or after clearMatch.
            if(backgroundSprite != null)
            {
                backgroundSprite.paint(g);
                // On the first match before any ball, the tutorial shows a text image in three
                // 10-frame phases: left-middle (anchor 20), top-centre (3), right-middle (24);
                // frame 30 draws nothing and the count stops at 31.
                if(ballsBowled <= 0 && leagueIndex == 0 && tutorialFrame < 31)
                {
                    if(tutorialFrame < 10)
                        g.drawImage(textImages[0], 0, super.getHeight() / 2, 20);
                    else
                    if(tutorialFrame < 20)
                        g.drawImage(textImages[2], super.getWidth() / 2, super.getHeight() / 5, 3);
                    else
                    if(tutorialFrame < 30)
                        g.drawImage(textImages[1], super.getWidth(), super.getHeight() / 2, 24);
                    tutorialFrame++;
                    // Holding ticksSinceBall at zero keeps prepareFrame, which needs 25 ticks of
                    // rest, from bowling until the tutorial ends.
                    ticksSinceBall = 0;
                }
                // The star cycles through its frames, except that a three-frame sequence stops on
                // its last frame, 2.
                if(starSprite.getFrameSequenceLength() != 3)
                    starSprite.nextFrame();
                else
                if(starSprite.getFrame() != 2)
                    starSprite.nextFrame();
                starSprite.setPosition(starX, starY);
                starSprite.paint(g);
                frameTick++;
                // Nine frames in ten draw the banner in the current colour; every tenth skips it
                // and picks a new colour with each channel from 0 to 254, so the banner blinks as
                // it changes colour.
                if(frameTick % 10 != 0)
                {
                    g.setColor(textColorRed, textColorGreen, textColorBlue);
                    if(ballsBowled > 0 || ballInFlight)
                    {
                        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                        g.drawString("* Super T20 * SuperT20 * SuperT20 * SuperT20 * SuperT20 * Super T20 * Super T20 *", 0, 99, 0);
                    }
                } else
                {
                    textColorRed = Math.abs(random.nextInt() % 255);
                    textColorGreen = Math.abs(random.nextInt() % 255);
                    textColorBlue = Math.abs(random.nextInt() % 255);
                }
                // Fielder pictures are placed by their feet: y is a fixed baseline minus the image
                // height.
                g.drawImage(fielderImages[0], 199, 147 - fielderImages[0].getHeight(), 0);
                g.drawImage(fielderImages[1], 132, 125 - fielderImages[1].getHeight(), 0);
                // The score panel is right-aligned (anchor 24, TOP|RIGHT): runs and wickets at y
                // 5, overs at 20, target at 36. Overs show completed overs and balls, so 14 balls
                // reads 2.2.
                smallFont.drawText(g, new StringBuffer().append(targetRuns).toString(), super.getWidth() - 2, 36, 24);
                smallFont.drawText(g, new StringBuffer().append(runs).append(" / ").append(wicketsLost).toString(), super.getWidth() - 2, 5, 24);
                smallFont.drawText(g, new StringBuffer().append(ballsBowled / 6).append(".").append(ballsBowled % 6).toString(), super.getWidth() - 2, 20, 24);
                // Between overs, with the ball at rest and play running, a bar at the bottom
                // alternates by idleCounter: counts 1 to 20 show the required rate, 21 to 31 the
                // wickets in hand, then the counter restarts.
                if(ballsBowled % 6 == 0 && !ballInFlight && ballsBowled != maxOvers && !paused && !frozen)
                {
                    idleCounter++;
                    g.setColor(0, 0, 0);
                    g.fillRect(26, super.getHeight() - 15, super.getWidth() - 52, super.getHeight());
                    if(idleCounter > 20)
                    {
                        smallFont.drawText(g, new StringBuffer().append("WICKETS IN HAND:").append(maxWickets - wicketsLost).toString(), super.getWidth() / 6, super.getHeight(), 36);
                        if(idleCounter > 30)
                            idleCounter = 0;
                    } else
                    {
                        // Runs needed divided by overs left, shown with one truncated decimal: 31
                        // needed with 3 overs left gives 31 / 3 = 10 and 31 % 3 × 10 / 3 = 3, so
                        // 10.3. Overs left counts only completed overs.
                        smallFont.drawText(g, new StringBuffer().append("REQ RUN RATE:").append((targetRuns - runs) / (maxOvers - ballsBowled / 6)).append(".").append((targetRuns - runs) % (maxOvers - ballsBowled / 6) * 10 / (maxOvers - ballsBowled / 6)).toString(), super.getWidth() / 6, super.getHeight(), 36);
                    }
                }
                // A five-frame sequence means handleKey has set a swing image, so it advances
                // every frame while a hit flag or swingInProgress is set; the four-frame stance
                // advances only every third tick and only while no ball is in flight.
                if((hitLong || hitFine || hitSquare) && batsmanSprite.getFrameSequenceLength() == 5)
                {
                    batsmanSprite.nextFrame();
                } else
                {
                    if(swingInProgress && batsmanSprite.getFrameSequenceLength() == 5)
                        batsmanSprite.nextFrame();
                    else
                    if(!ballInFlight && ticksSinceBall % 3 == 0 && batsmanSprite.getFrameSequenceLength() == 4)
                        batsmanSprite.nextFrame();
                }
                // Frame 4 exists only in the five-frame swing images, so reaching it ends the
                // swing: the hit flags and swingInProgress clear, and the pose returns to frame 0
                // unless a ball is still travelling.
                if(batsmanSprite.getFrame() == 4)
                {
                    hitFine = false;
                    hitLong = false;
                    hitSquare = false;
                    if(!ballInFlight)
                        batsmanSprite.setFrame(0);
                    swingInProgress = false;
                }
                // During a delivery the fielder runs down two pixels a frame through frames 0 to
                // 4, the hint arrow for shotDirection shows, and the ball steps along its waypoint
                // path.
                if(ballInFlight)
                {
                    if(fielderSprite.getFrame() < 5)
                    {
                        fielderSprite.setPosition(fielderSprite.getX(), fielderSprite.getY() + 2);
                        fielderSprite.nextFrame();
                        fielderSprite.paint(g);
                    }
                    // The hint tells which key scores: direction 0 pairs with RIGHT (hitFine), 1
                    // with LEFT (hitLong), 2 with UP (hitSquare) in handleKey.
                    if(shotDirection == 0 && fielderSprite.getFrame() < 5)
                        g.drawImage(arrowImages[0], 146, 193, 0);
                    if(shotDirection == 1 && fielderSprite.getFrame() < 5)
                        g.drawImage(arrowImages[1], 70, 215, 0);
                    if(shotDirection == 2 && fielderSprite.getFrame() < 5)
                        g.drawImage(arrowImages[2], 72, 176, 0);
                    ballSprite.paint(g);
                    // ballPathIndex runs from 0 to 8 over the nine waypoints; pace 2 advances
                    // every frame, 8 frames end to end, and the other paces every second frame,
                    // about 16.
                    if(ballPathIndex < ballPathX[0].length - 1)
                    {
                        ballSprite.setPosition(ballPathX[ballPath][ballPathIndex], ballPathY[ballPath][ballPathIndex]);
                        if(ballPace == 2)
                            ballPathIndex++;
                        else
                        if(ballPathTick % 2 == 0)
                            ballPathIndex++;
                        ballPathTick++;
                    } else
                    {
                        // End of the delivery: everything returns to rest. The ball's rest x of
                        // width / 5 is what prepareFrame checks before it bowls again.
                        ballPathIndex = 0;
                        ballInFlight = false;
                        ticksSinceBall = 0;
                        hitBallSprite.setVisible(true);
                        ballSprite.setPosition(super.getWidth() / 5, super.getHeight() / 3);
                        batsmanSprite.setImage(batsmanSwingImage, batsmanSwingImage.getWidth() / 4, batsmanSwingImage.getHeight());
                        batsmanSprite.setFrame(0);
                        fielderSprite.setPosition(45, 146 - fielderSprite.getHeight());
                        hitFine = false;
                        hitLong = false;
                        hitSquare = false;
                        // A delivery counts toward ballsBowled unless wideFlag is set.
                        // prepareFrame keeps wideFlag false while a ball is in flight, so a path-2
                        // ball is counted here and taken back when prepareFrame settles the wide.
                        if(!wideFlag)
                        {
                            ballsBowled++;
                            ballCounted = false;
                        }
                    }
                }
                batsmanSprite.paint(g);
                fielderSprite.paint(g);
                stumpSprite.paint(g);
                // Before the first ball the match line-up and the overs, target and wickets are
                // shown.
                if(ballsBowled == 0 && !ballInFlight && ballsBowled != maxOvers && !paused && !frozen)
                {
                    smallFont.drawText(g, teamOrder[selectedTeam][leagueIndex], super.getWidth() / 2, super.getHeight() / 5, 3);
                    smallFont.drawText(g, "VS", super.getWidth() / 2, super.getHeight() / 5 + 10, 3);
                    smallFont.drawText(g, "MUMBAI WARRIORS", super.getWidth() / 2, super.getHeight() / 5 + 20, 3);
                    smallFont.drawText(g, new StringBuffer().append(maxOvers).append("-OVERS;TARGET-").append(targetRuns).append(";WKTS-").append(maxWickets).toString(), super.getWidth() / 2, super.getHeight() / 5 + 30, 3);
                }
                if(overlaySprite.isVisible())
                {
                    overlaySprite.paint(g);
                    hitBallSprite.paint(g);
                }
                // Over-break popup, e.g. target 50, runs 20, 5 overs and 12 balls bowled reads
                // NEED 30 FROM 18 BALLS.
                if(ballsBowled > 0 && ballsBowled % 6 == 0 && !ballInFlight && ballsBowled != maxOvers && !paused && !frozen && !overlaySprite.isVisible())
                {
                    g.drawImage(Image.createImage("/popup2.png"), super.getWidth() / 2, super.getHeight() / 2 + 10, 3);
                    smallFont.drawText(g, new StringBuffer().append("NEED ").append(targetRuns - runs).append(" FROM ").append(maxOvers * 6 - ballsBowled).append(" BALLS").toString(), super.getWidth() / 2, super.getHeight() / 2 + 10, 3);
                }
            }
            // The back button sits bottom-right unless a dialog is up; the pause button sits
            // bottom-left only while the game runs.
            if(!dialogShown)
                g.drawImage(backButton, super.getWidth() - backButton.getWidth(), super.getHeight() - backButton.getHeight(), 0);
            if(!paused && !dialogShown)
                g.drawImage(pauseButton, 0, super.getHeight() - pauseButton.getHeight(), 0);
        }
        catch(Exception exception1)
        {
            exception1.printStackTrace();
        }
    }

    /**
     * Draws the match announcement: leagueIndex 0 to 2 shows MATCH-1 to MATCH-3, 3 the semi-final
     * and anything higher the final, followed by the opponent's name; PLAY uses anchor 40,
     * BOTTOM|RIGHT. Any exception is ignored without output.
     */
    public final void paintSetup(Graphics g)
    {
        try
        {
            g.drawImage(backgroundImage, 0, 0, 0);
            g.drawImage(Image.createImage("/popup2.png"), super.getWidth() / 2, super.getHeight() / 2 + 10, 3);
            if(leagueIndex < 3)
                smallFont.drawText(g, new StringBuffer().append("MATCH-").append(leagueIndex + 1).toString(), super.getWidth() / 2, super.getHeight() / 2 - 10, 3);
            else
            if(leagueIndex < 4)
                smallFont.drawText(g, "SEMI-FINAL", super.getWidth() / 2, super.getHeight() / 2 - 10, 3);
            else
                smallFont.drawText(g, "FINAL", super.getWidth() / 2, super.getHeight() / 2 - 10, 3);
            smallFont.drawText(g, teamOrder[selectedTeam][leagueIndex], super.getWidth() / 2, super.getHeight() / 2, 3);
            smallFont.drawText(g, "VS", super.getWidth() / 2, super.getHeight() / 2 + 10, 3);
            smallFont.drawText(g, "MUMBAI WARRIORS", super.getWidth() / 2, super.getHeight() / 2 + 20, 3);
            bigFont.drawText(g, "PLAY", super.getWidth(), super.getHeight(), 40);
        }
        catch(Exception exception) { }
    }

    /**
     * Clears the per-ball state, reloads the fielder art for the current opponent, rebuilds every
     * match sprite at positions derived from the screen size, and starts the tick timer;
     * prepareFrame dereferences these sprites, so it needs this to run first.
     */
    public final void startGame()
    {
        try
        {
            frozen = false;
            paused = false;
            dialogShown = false;
            hitFine = false;
            hitLong = false;
            hitSquare = false;
            ballInFlight = false;
            swingInProgress = false;
            outcome = 0;
            outcomeTimer = 0;
            ballPathIndex = 0;
            fielderThirdImage = null;
            fielderImages[0] = null;
            fielderImages[1] = null;
            System.out.println(new StringBuffer().append("the selected team is ").append(teamOrder[selectedTeam][leagueIndex]).toString());
            fielderImages[0] = Image.createImage(new StringBuffer().append("/fielders/").append(teamOrder[selectedTeam][leagueIndex]).append(".png").toString());
            fielderImages[1] = Image.createImage(new StringBuffer().append("/fielders/").append(teamOrder[selectedTeam][leagueIndex]).append("1.png").toString());
            fielderThirdImage = Image.createImage(new StringBuffer().append("/fielders/").append(teamOrder[selectedTeam][leagueIndex]).append("2.png").toString());
            System.out.println("images loaded");
            // The first match keeps the background chosen in the constructor; later matches pick 0
            // or 1 again.
            if(leagueIndex > 0)
            {
                backgroundVariant = Math.abs(random.nextInt() % 2);
                System.out.println(backgroundVariant);
            }
            if(backgroundVariant == 0)
                backgroundImage = Image.createImage("/bg.png");
            else
                backgroundImage = Image.createImage("/bg0.png");
            backgroundSprite = new Sprite(backgroundImage);
            overlaySprite = new Sprite(overlayImage);
            stumpSprite = new Sprite(stumpImage);
            starSprite = new Sprite(starImage, starImage.getWidth() / 4, starImage.getHeight());
            batsmanSprite = new Sprite(batsmanSwingImage, batsmanSwingImage.getWidth() / 4, batsmanSwingImage.getHeight());
            ballSprite = new Sprite(ballImage);
            // For a 240 × 320 screen the stumps sit at x = 120 + 24 = 144, with their bottom 5
            // pixels below the line one fifth of the height from the bottom; the batsman stands at
            // x = 120 - 20 = 100, placed relative to the stumps.
            stumpSprite.setPosition((super.getWidth() - super.getWidth() / 2) + super.getWidth() / 10, (super.getHeight() - super.getHeight() / 5 - stumpSprite.getHeight()) + 5);
            batsmanSprite.setPosition((super.getWidth() - super.getWidth() / 2) - super.getWidth() / 12, (stumpSprite.getY() - batsmanImage.getHeight()) + super.getHeight() / 12);
            ballSprite.setPosition(super.getWidth() / 5, super.getHeight() / 3);
            // The hit ball has three frames for the six animation; the fielder image is cut into
            // six frames, of which paintGame plays 0 to 4 during a delivery.
            hitBallSprite = new Sprite(ballHitImage, ballHitImage.getWidth() / 3, ballHitImage.getHeight());
            hitBallSprite.setPosition(super.getWidth() / 2, super.getHeight() / 2);
            fielderSprite = new Sprite(fielderThirdImage, fielderThirdImage.getWidth() / 6, fielderThirdImage.getHeight());
            fielderSprite.setPosition(45, 146 - fielderSprite.getHeight());
            // The hit overlay starts hidden; its visibility marks a hit in progress and is checked
            // throughout prepareFrame and paintGame.
            overlaySprite.setVisible(false);
            startTimer();
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    /**
     * Stops the timer before dropping the sprites, so no new tick is scheduled against the cleared
     * fields; paintGame then skips the field because backgroundSprite is null.
     */
    private void clearMatch()
    {
        stopTimer();
        fielderSprite = null;
        starSprite = null;
        backgroundSprite = null;
        overlaySprite = null;
        stumpSprite = null;
        batsmanSprite = null;
        ballSprite = null;
        hitBallSprite = null;
    }

    /**
     * Per-tick match logic: replays held touches, starts deliveries, moves the star, settles
     * wides, resolves bat and stump contact, and ends the match on reaching the target or running
     * out of balls or wickets.
     */
    public final void prepareFrame()
    {
        // The first tick after a menuPhase reset silences cheer and commentary once;
        // startMenuMusic uses the same flag to load music once.
        if(menuPhase == 0)
        {
            stopCheer();
            stopCommentary();
            menuPhase = 1;
        }
        // Touch holds set in pointerPressed become one key press per tick, stopping once the count
        // passes 10, so one touch gives 11 presses. Only one direction is replayed per tick, with
        // left first.
        if(holdLeft)
        {
            leftHoldCount++;
            keyPressed(KEY_NUM4);
            if(leftHoldCount > 10)
                holdLeft = false;
        } else
        if(holdRight)
        {
            rightHoldCount++;
            keyPressed(KEY_NUM6);
            if(rightHoldCount > 10)
                holdRight = false;
        } else
        if(holdUp)
        {
            upHoldCount++;
            keyPressed(KEY_NUM2);
            if(upHoldCount > 10)
                holdUp = false;
        }
        // While a hit is being shown the delivery clock stays at zero, so no new ball starts.
        if(overlaySprite.isVisible())
            ticksSinceBall = 0;
        // A ball starts only after 25 ticks of rest with the ball back at its rest x. The delivery
        // picks a hint direction (0 to 2), a path (0 to 3), and a pace (0 to 2), and canSwing
        // re-arms one swing.
        if(!frozen && ticksSinceBall >= 25 && ballSprite.getX() == getWidth() / 5 && !overlaySprite.isVisible())
        {
            System.out.println(new StringBuffer().append("ball sprite").append(ballSprite.getX()).toString());
            ballInFlight = true;
            canSwing = true;
            batsmanSprite.setFrame(0);
            shotDirection = Math.abs(random.nextInt() % 3);
            ballSprite.setVisible(true);
            ballPath = Math.abs(random.nextInt() % 4);
            ballPace = Math.abs(random.nextInt() % 3);
            fielderSprite.setFrame(0);
            ticksSinceBall = 0;
        }
        // Every fifth tick the star jumps to a random spot with x from 10 to width - 1 and y from
        // 60 to 89.
        if(ticksSinceBall % 5 == 0)
        {
            starX = Math.abs(random.nextInt() % (super.getWidth() - 10)) + 10;
            starY = Math.abs(random.nextInt() % 30) + 60;
        }
        // path 2 is treated as a wide delivery
        if(!ballInFlight && ballPath == 2)
        {
            System.out.println("Wide....");
            // The path is reset first, so each wide is settled only once.
            ballPath = 0;
            wideFlag = true;
            try
            {
                if(!overlaySprite.isVisible())
                {
                    // paintGame counted this ball at the end of its flight and cleared
                    // ballCounted, so this takes that ball back and adds the one-run penalty.
                    if(ballsBowled > 0)
                    {
                        if(!ballCounted)
                            ballsBowled--;
                        runs++;
                    }
                    ballCounted = false;
                    // The wide banner is drawn over a fresh frame, with the required rate
                    // recomputed after the extra run, and held for two seconds.
                    paintGame(getGraphics());
                    getGraphics().drawImage(Image.createImage("/wide.png"), 0, getHeight() - getHeight() / 5, 20);
                    screenGraphics.setColor(0, 0, 0);
                    screenGraphics.fillRect(26, getHeight() - 15, getWidth() - 52, getHeight());
                    smallFont.drawText(screenGraphics, new StringBuffer().append("REQ RUN RATE:").append((targetRuns - runs) / (maxOvers - ballsBowled / 6)).append(".").append((targetRuns - runs) % (maxOvers - ballsBowled / 6) * 10 / (maxOvers - ballsBowled / 6)).toString(), getWidth() / 6, getHeight(), 36);
                    flushGraphics();
                    pause(2000);
                    ticksSinceBall = 0;
                    batsmanSprite.setImage(batsmanSwingImage, batsmanSwingImage.getWidth() / 4, batsmanSwingImage.getHeight());
                    batsmanSprite.setFrame(0);
                }
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
            }
        } else
        {
            wideFlag = false;
        }
        // Bat contact uses a bounding-box test (pixel-level false). The batsman's frame at that
        // moment decides the result: frame 0 gives nothing, and frames 1 to 3 start a hit whose
        // scoring value equals the frame.
        if(((CricketCanvas) (this)).batsmanSprite.collidesWith(((CricketCanvas) (this)).ballSprite, false) && !((CricketCanvas) (this)).overlaySprite.isVisible())
        {
            System.out.println(new StringBuffer().append("collided").append(((CricketCanvas) (this)).batsmanSprite.getFrame()).toString());
            switch(((CricketCanvas) (this)).batsmanSprite.getFrame())
            {
            case 0:
                ((CricketCanvas) (this)).outcome = 0;
                break;

            // A random draw gives 0 to 2, where 0 becomes a catch (-1) aimed at one of
            // shotTargets. A hit flag, set by handleKey only when the key matched the hint,
            // overrides this with a score and an aim in that key's range: fine 0 to 69, square 70
            // to 119, long 120 to 269 degrees.
            case 1:
                ((CricketCanvas) (this)).stopCheer();
                ((CricketCanvas) (this)).startCrowd();
                ((CricketCanvas) (this)).overlaySprite.setVisible(true);
                ((CricketCanvas) (this)).ballSprite.setVisible(false);
                ((CricketCanvas) (this)).outcome = Math.abs(((CricketCanvas) (this)).random.nextInt() % 3);
                if(((CricketCanvas) (this)).outcome == 0)
                {
                    ((CricketCanvas) (this)).shotAim = ((CricketCanvas) (this)).shotTargets[Math.abs(((CricketCanvas) (this)).random.nextInt() % 3)];
                    ((CricketCanvas) (this)).outcome = -1;
                }
                if(((CricketCanvas) (this)).hitFine)
                {
                    ((CricketCanvas) (this)).shotAim = Math.abs(((CricketCanvas) (this)).random.nextInt() % 70);
                    ((CricketCanvas) (this)).outcome = 1;
                }
                if(((CricketCanvas) (this)).hitLong)
                {
                    ((CricketCanvas) (this)).shotAim = Math.abs(((CricketCanvas) (this)).random.nextInt() % 150) + 120;
                    ((CricketCanvas) (this)).outcome = 1;
                }
                // After the last override the aim in degrees is divided by degreesPerRadian to
                // give shotAngle in radians, e.g. 90 / 57.3 ≈ 1.571, for the cos and sin steps in
                // paintGame.
                if(((CricketCanvas) (this)).hitSquare)
                {
                    ((CricketCanvas) (this)).shotAim = Math.abs(((CricketCanvas) (this)).random.nextInt() % 50) + 70;
                    ((CricketCanvas) (this)).outcome = 1;
                }
                ((CricketCanvas) (this)).shotAngle = FixedMath.divide(FixedMath.toFixed(((CricketCanvas) (this)).shotAim), ((CricketCanvas) (this)).degreesPerRadian);
                break;

            // Same as frame 1, but a matched key scores 2.
            case 2:
                ((CricketCanvas) (this)).stopCheer();
                ((CricketCanvas) (this)).startCrowd();
                ((CricketCanvas) (this)).overlaySprite.setVisible(true);
                ((CricketCanvas) (this)).ballSprite.setVisible(false);
                ((CricketCanvas) (this)).outcome = Math.abs(((CricketCanvas) (this)).random.nextInt() % 3);
                if(((CricketCanvas) (this)).outcome == 0)
                {
                    ((CricketCanvas) (this)).shotAim = ((CricketCanvas) (this)).shotTargets[Math.abs(((CricketCanvas) (this)).random.nextInt() % 3)];
                    ((CricketCanvas) (this)).outcome = -1;
                }
                if(((CricketCanvas) (this)).hitFine)
                {
                    ((CricketCanvas) (this)).shotAim = Math.abs(((CricketCanvas) (this)).random.nextInt() % 70);
                    ((CricketCanvas) (this)).outcome = 2;
                }
                if(((CricketCanvas) (this)).hitLong)
                {
                    ((CricketCanvas) (this)).shotAim = Math.abs(((CricketCanvas) (this)).random.nextInt() % 150) + 120;
                    ((CricketCanvas) (this)).outcome = 2;
                }
                if(((CricketCanvas) (this)).hitSquare)
                {
                    ((CricketCanvas) (this)).shotAim = Math.abs(((CricketCanvas) (this)).random.nextInt() % 50) + 70;
                    ((CricketCanvas) (this)).outcome = 2;
                }
                ((CricketCanvas) (this)).shotAngle = FixedMath.divide(FixedMath.toFixed(Math.abs(((CricketCanvas) (this)).shotAim)), ((CricketCanvas) (this)).degreesPerRadian);
                break;

            // Frame 3 with a matched key gives outcome 3, a boundary, and boundaryType picks a
            // four (0) or a six (1) for paintGame; an unmatched draw of 1 or 2 still scores runs.
            case 3:
                ((CricketCanvas) (this)).stopCheer();
                ((CricketCanvas) (this)).startCrowd();
                ((CricketCanvas) (this)).overlaySprite.setVisible(true);
                ((CricketCanvas) (this)).ballSprite.setVisible(false);
                ((CricketCanvas) (this)).outcome = Math.abs(((CricketCanvas) (this)).random.nextInt() % 3);
                if(((CricketCanvas) (this)).outcome == 0)
                {
                    ((CricketCanvas) (this)).shotAim = ((CricketCanvas) (this)).shotTargets[Math.abs(((CricketCanvas) (this)).random.nextInt() % 3)];
                    ((CricketCanvas) (this)).outcome = -1;
                }
                if(((CricketCanvas) (this)).hitFine)
                {
                    ((CricketCanvas) (this)).shotAim = Math.abs(((CricketCanvas) (this)).random.nextInt() % 70);
                    ((CricketCanvas) (this)).outcome = 3;
                    ((CricketCanvas) (this)).boundaryType = Math.abs(((CricketCanvas) (this)).random.nextInt() % 2);
                }
                if(((CricketCanvas) (this)).hitLong)
                {
                    ((CricketCanvas) (this)).shotAim = Math.abs(((CricketCanvas) (this)).random.nextInt() % 150) + 120;
                    ((CricketCanvas) (this)).outcome = 3;
                    ((CricketCanvas) (this)).boundaryType = Math.abs(((CricketCanvas) (this)).random.nextInt() % 2);
                }
                if(((CricketCanvas) (this)).hitSquare)
                {
                    ((CricketCanvas) (this)).shotAim = Math.abs(((CricketCanvas) (this)).random.nextInt() % 50) + 70;
                    ((CricketCanvas) (this)).outcome = 3;
                    ((CricketCanvas) (this)).boundaryType = Math.abs(((CricketCanvas) (this)).random.nextInt() % 2);
                }
                ((CricketCanvas) (this)).shotAngle = FixedMath.divide(FixedMath.toFixed(Math.abs(((CricketCanvas) (this)).shotAim)), ((CricketCanvas) (this)).degreesPerRadian);
                break;
            }
        }
        // Pixel-level stump contact counts as bowled only while no scoring hit is under way
        // (outcome 0 or 4).
        if(((CricketCanvas) (this)).ballSprite.collidesWith(((CricketCanvas) (this)).stumpSprite, true) && (((CricketCanvas) (this)).outcome == 0 || ((CricketCanvas) (this)).outcome == 4))
            try
            {
                ((CricketCanvas) (this)).outcomeTimer = 0;
                ((CricketCanvas) (this)).ballSprite.setVisible(false);
                ((CricketCanvas) (this)).wicketsLost++;
                // The stumps briefly show the broken image, shifted by (-5, -5); both the image
                // and the shift are undone after the pause.
                Image image = Image.createImage("/stump1.png");
                ((CricketCanvas) (this)).stumpSprite.setImage(image, image.getWidth(), image.getHeight());
                ((CricketCanvas) (this)).stumpSprite.move(-5, -5);
                if(!((CricketCanvas) (this)).wideFlag && !((CricketCanvas) (this)).ballCounted)
                {
                    ((CricketCanvas) (this)).ballCounted = false;
                }
                ((CricketCanvas) (this)).stopCrowd();
                ((CricketCanvas) (this)).startCommentary();
                ((CricketCanvas) (this)).paintGame(((CricketCanvas2) (this)).screenGraphics);
                ((CricketCanvas) (this)).stumpSprite.paint(((CricketCanvas2) (this)).screenGraphics);
                ((CricketCanvas) (this)).getGraphics().drawImage(Image.createImage("/out.png"), 0, ((Canvas) (this)).getHeight() - ((Canvas) (this)).getHeight() / 5, 20);
                ((CricketCanvas) (this)).screenGraphics.setColor(0, 0, 0);
                ((CricketCanvas) (this)).screenGraphics.fillRect(26, ((Canvas) (this)).getHeight() - 15, ((Canvas) (this)).getWidth() - 52, ((Canvas) (this)).getHeight());
                ((CricketCanvas) (this)).smallFont.drawText(((CricketCanvas) (this)).screenGraphics, new StringBuffer().append("REQ RUN RATE:").append((((CricketCanvas2) (this)).targetRuns - ((CricketCanvas2) (this)).runs) / (((CricketCanvas2) (this)).maxOvers - ((CricketCanvas2) (this)).ballsBowled / 6)).append(".").append((((CricketCanvas2) (this)).targetRuns - ((CricketCanvas2) (this)).runs) % (((CricketCanvas2) (this)).maxOvers - ((CricketCanvas2) (this)).ballsBowled / 6) * 10 / (((CricketCanvas2) (this)).maxOvers - ((CricketCanvas2) (this)).ballsBowled / 6)).toString(), ((Canvas) (this)).getWidth() / 6, ((Canvas) (this)).getHeight(), 36);
                ((CricketCanvas) (this)).flushGraphics();
                ((CricketCanvas) (this)).outcome = 0;
                // Holds the bowled banner and required rate for two seconds before the scene is
                // reset.
                pause(2000);
                ((CricketCanvas) (this)).hitBallSprite.setPosition(((Canvas) (this)).getWidth() / 2, ((Canvas) (this)).getHeight() / 2);
                ((CricketCanvas) (this)).ballX = 0;
                ((CricketCanvas) (this)).ballY = 0;
                ((CricketCanvas2) (this)).ticksSinceBall = 0;
                ((CricketCanvas) (this)).stumpSprite.setImage(((CricketCanvas) (this)).stumpImage, ((CricketCanvas) (this)).stumpImage.getWidth(), ((CricketCanvas) (this)).stumpImage.getHeight());
                ((CricketCanvas) (this)).stumpSprite.move(5, 5);
                ((CricketCanvas) (this)).batsmanSprite.setImage(((CricketCanvas) (this)).batsmanSwingImage, ((CricketCanvas) (this)).batsmanSwingImage.getWidth() / 4, ((CricketCanvas) (this)).batsmanSwingImage.getHeight());
                ((CricketCanvas) (this)).batsmanSprite.setFrame(0);
                ((CricketCanvas) (this)).repaint();
            }
            catch(Exception exception1)
            {
                exception1.printStackTrace();
            }
        // Reaching the target freezes play. Before the last league slot the next match is set up;
        // otherwise the tournament is won, the save is deleted and the menu returns.
        if(((CricketCanvas2)this).runs >= ((CricketCanvas2)this).targetRuns)
        {
            ((CricketCanvas2)this).frozen = true;
            System.out.println(new StringBuffer().append("score is ").append(((CricketCanvas2)this).runs).toString());
            try
            {
                // teamOrder[1].length - 1 is the last league slot, so with five columns
                // leagueIndex 4 is the final match.
                if(((CricketCanvas2)this).leagueIndex < ((CricketCanvas2)this).teamOrder[1].length - 1)
                {
                    backgroundSprite.paint(((CricketCanvas2)this).screenGraphics);
                    ((CricketCanvas2)this).screenGraphics.drawImage(Image.createImage("/popup2.png"), super.getWidth() / 2, super.getHeight() / 2 + 10, 3);
                    ((CricketCanvas2)this).smallFont.drawText(((CricketCanvas2)this).screenGraphics, texts[8], super.getWidth() / 2, super.getHeight() / 2, 3);
                    ((CricketCanvas2)this).smallFont.drawText(((CricketCanvas2)this).screenGraphics, "GET READY FOR NEXT MATCH", super.getWidth() / 2, super.getHeight() / 2 + 15, 3);
                    flushGraphics();
                    pause(5000);
                    ((CricketCanvas2)this).ticksSinceBall = 0;
                    // clearMatch stops the timer, so startGame has to run again before the next
                    // match ticks; screenState 2 leads there with a fresh target that grows by 5
                    // per league step.
                    clearMatch();
                    ((CricketCanvas2)this).stopCrowd();
                    ((CricketCanvas2)this).stopCheer();
                    ((CricketCanvas2)this).stopCommentary();
                    ((CricketCanvas2)this).leagueIndex++;
                    ((CricketCanvas2)this).runs = 0;
                    ((CricketCanvas2)this).ballsBowled = 0;
                    ((CricketCanvas2)this).wicketsLost = 0;
                    ((CricketCanvas2)this).targetRuns = ((CricketCanvas2)this).maxOvers * ((CricketCanvas2)this).runsPerOver + Math.abs(((CricketCanvas2)this).random.nextInt() % 5) + ((CricketCanvas2)this).leagueIndex * 5 + ((CricketCanvas2)this).difficulty * 5;
                    ((CricketCanvas2)this).screenState = 2;
                } else
                {
                    getGraphics().drawImage(Image.createImage("/won.png"), super.getWidth() / 2, super.getHeight() / 2, 3);
                    flushGraphics();
                    pause(5000);
                    clearMatch();
                    ((CricketCanvas2)this).stopCrowd();
                    ((CricketCanvas2)this).stopCheer();
                    ((CricketCanvas2)this).stopCommentary();
                    ((CricketCanvas2)this).menuPhase = 0;
                    ((CricketCanvas2)this).leagueIndex = 0;
                    ((CricketCanvas2)this).ticksSinceBall = 0;
                    ((CricketCanvas2)this).runs = 0;
                    ((CricketCanvas2)this).targetRuns = ((CricketCanvas2)this).maxOvers * ((CricketCanvas2)this).runsPerOver + Math.abs(((CricketCanvas2)this).random.nextInt() % 5) + ((CricketCanvas2)this).leagueIndex * 5 + ((CricketCanvas2)this).difficulty * 5;
                    ((CricketCanvas2)this).screenState = 9;
                    ((CricketCanvas2)this).frozen = false;
                    ((CricketCanvas2)this).menuIndex = 2;
                    // The save is removed because the tournament is over.
                    SaveStore.deleteStore("SuperT20");
                    if(((CricketCanvas2)this).scores.size() > 0)
                        ((CricketCanvas2)this).scores.removeAllElements();
                }
                repaint();
            }
            catch(IOException ioexception)
            {
                ioexception.printStackTrace();
            }
        } else
        if((ballsBowled == maxOvers * 6 || wicketsLost == maxWickets) && !ballInFlight && !overlaySprite.isVisible())
        {
            // Out of balls (maxOvers × 6, e.g. 30 for 5 overs) or wickets once nothing is in
            // flight: the match is lost, the timer stops, the save is deleted and the menu
            // (screenState 9) returns.
            frozen = true;
            paintGame(getGraphics());
            try
            {
                screenGraphics.drawImage(Image.createImage("/popup2.png"), super.getWidth() / 2, super.getHeight() / 2 + 10, 3);
                bigFont.drawText(screenGraphics, texts[10], super.getWidth() / 2, super.getHeight() / 2, 3);
                flushGraphics();
                pause(2000);
                stopCrowd();
                stopCheer();
                stopCommentary();
                stopTimer();
                leagueIndex = 0;
                menuIndex = 2;
                menuPhase = 0;
                screenState = 9;
                menuIndex = 2;
                try
                {
                    scores.removeAllElements();
                    SaveStore.deleteStore("SuperT20");
                    System.out.println("recs deleted");
                }
                catch(Exception exception3)
                {
                    exception3.printStackTrace();
                }
                repaint();
            }
            catch(Exception exception4)
            {
                exception4.printStackTrace();
            }
        }
    }

    /**
     * Each call makes a new Timer whose task runs every 100 ms after firstTickDelay; a
     * java.util.Timer runs its tasks one after another on a single background thread.
     */
    public final void startTimer()
    {
        timer = new Timer();
        timerTask = new GameTimerTask(this);
        timer.schedule(timerTask, firstTickDelay, 100L);
    }

    /**
     * Null-checked, so it can be called more than once; cancel stops any further runs of the task.
     */
    public final void stopTimer()
    {
        System.out.println("timer stop");
        if(timer != null)
        {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Once per menuPhase cycle, loads the sounds and starts or stops the looping background player
     * according to soundEnabled.
     */
    public final void startMenuMusic()
    {
        if(menuPhase == 0)
        {
            loadSounds();
            try
            {
                if(soundEnabled)
                {
                    if(bgMusic != null)
                        bgMusic.start();
                } else
                if(bgMusic != null)
                    bgMusic.stop();
            }
            catch(MediaException mediaexception)
            {
                mediaexception.printStackTrace();
            }
            menuPhase = 1;
        }
    }

    /**
     * Maps LEFT, RIGHT and UP, or the raw codes 4, 32 and 2, to a swing; canSwing allows only one
     * per delivery. Each key sets an aim in its own angle range, but the matching hit flag is set
     * only when the key agrees with shotDirection, and prepareFrame turns a set flag into a score
     * equal to the bat frame.
     */
    public final void handleKey(int i)
    {
        int j = getGameAction(i);
        if(!frozen && (j == LEFT || i == 4) && canSwing)
        {
            // LEFT aims 120 to 269 degrees and uses the left-facing five-frame image.
            shotAim = Math.abs(random.nextInt() % 150) + 120;
            batsmanSprite.setImage(batsmanLeftImage, batsmanLeftImage.getWidth() / 5, batsmanLeftImage.getHeight());
            swingInProgress = true;
            canSwing = false;
            if(shotDirection == 1)
                hitLong = true;
        }
        if(!frozen && (j == RIGHT || i == 32) && canSwing)
        {
            // RIGHT aims 0 to 69 degrees.
            shotAim = Math.abs(random.nextInt() % 70);
            swingInProgress = true;
            canSwing = false;
            if(shotDirection == 0)
                hitFine = true;
            batsmanSprite.setImage(batsmanImage, batsmanImage.getWidth() / 5, batsmanImage.getHeight());
        }
        if(!frozen && (j == UP || i == 2) && canSwing)
        {
            // UP aims 70 to 119 degrees.
            shotAim = Math.abs(random.nextInt() % 50) + 70;
            batsmanSprite.setImage(batsmanImage, batsmanImage.getWidth() / 5, batsmanImage.getHeight());
            swingInProgress = true;
            canSwing = false;
            if(shotDirection == 2)
                hitSquare = true;
        }
    }

    /**
     * Routes a touch by screenState: 9 is the main menu, 4 an arrow screen, 7 the difficulty
     * screen, 2, 3 and 5 single-button screens, and 12 the match, where touches set hold flags or
     * press the pause and back buttons.
     */
    protected final void pointerPressed(int x, int y)
    {
        if(screenState == 9)
        {
            // Menu rows are panelSpacing tall from menuY; x must lie from menuX up to 2·menuX +
            // screenWidth / 2, so 40 to 199 on a 240-pixel screen. The top row responds only when
            // play is frozen or a saved game exists.
            if((frozen || scores.size() > 0) && x >= menuX && x < (menuX << 1) + screenWidth / 2 && y >= menuY && y < menuY + panelSpacing)
            {
                menuIndex = 1;
                screenState = menuIndex;
            }
            // flag records that one of the lower rows was hit, so a tap outside them leaves
            // screenState unchanged.
            byte flag = 0;
            if(x >= menuX && x < (menuX << 1) + screenWidth / 2 && y >= menuY + panelSpacing && y < menuY + 2 * panelSpacing)
            {
                menuIndex = 2;
                flag = 1;
            } else
            if(x >= menuX && x < (menuX << 1) + screenWidth / 2 && y >= menuY + 2 * panelSpacing && y < menuY + 3 * panelSpacing)
            {
                menuIndex = 3;
                flag = 1;
            } else
            if(x >= menuX && x < (menuX << 1) + screenWidth / 2 && y >= menuY + 3 * panelSpacing && y < menuY + 4 * panelSpacing)
            {
                menuIndex = 4;
                flag = 1;
            } else
            if(x >= menuX && x < (menuX << 1) + screenWidth / 2 && y >= menuY + 4 * panelSpacing && y < menuY + 5 * panelSpacing)
            {
                menuIndex = 5;
                flag = 1;
            } else
            if(x >= menuX && x < (menuX << 1) + screenWidth / 2 && y >= menuY + 5 * panelSpacing && y < menuY + 6 * panelSpacing)
            {
                menuIndex = 6;
                flag = 1;
            }
            if(menuIndex > 0 && flag != 0)
                screenState = menuIndex;
            // The second row leads to the difficulty screen (7) rather than screen 2.
            if(menuIndex == 2 && flag != 0)
                screenState = 7;
            if(screenState == 2)
            {
                selectedTeam = Math.abs(random.nextInt() % 5);
                clearMatch();
                leagueIndex = 0;
                tutorialFrame = 0;
            }
            System.out.println(new StringBuffer().append("the value of mcount").append(menuIndex).toString());
            repaint();
            return;
        }
        if(screenState == 4)
        {
            // The arrow hit areas are large: within touchSlop (100) pixels vertically of the
            // arrow's centred top edge, and for the left arrow anywhere in the leftmost 40 pixels.
            if(x < 40 && y > (getHeight() - leftArrow.getHeight()) / 2 - touchSlop && y < (getHeight() - leftArrow.getHeight()) / 2 + touchSlop)
            {
                keyPressed(KEY_NUM4);
                return;
            }
            if(x > (getWidth() - rightArrow.getWidth()) - touchSlop && x < (getWidth() - rightArrow.getWidth()) + touchSlop && y > (getHeight() - rightArrow.getHeight()) / 2 - touchSlop && y < (getHeight() - rightArrow.getHeight()) / 2 + touchSlop)
            {
                keyPressed(KEY_NUM6);
                return;
            }
            if(x > getWidth() - 40 && y > getHeight() - 40)
            {
                keyPressed(KEY_NUM5);
                return;
            }
        } else
        {
            if(screenState == 7)
            {
                // Difficulty rows are 160 pixels wide, centred, and panelSpacing tall from y 172.
                if(x >= getWidth() / 2 - 80 && x < getWidth() / 2 + 80 && y >= 172 && y < 172 + panelSpacing)
                {
                    difficulty = 1;
                    keyPressed(KEY_NUM5);
                } else
                if(x >= getWidth() / 2 - 80 && x < getWidth() / 2 + 80 && y >= 172 + panelSpacing && y < 172 + 2 * panelSpacing)
                {
                    difficulty = 2;
                    keyPressed(KEY_NUM5);
                } else
                if(x >= getWidth() / 2 - 80 && x < getWidth() / 2 + 80 && y >= 172 + 2 * panelSpacing && y < 172 + 3 * panelSpacing)
                {
                    difficulty = 3;
                    keyPressed(KEY_NUM5);
                } else
                if(x > getWidth() - 65 && y > getHeight() - 40)
                    screenState = 9;
                // The chosen difficulty sets the match size: 1 gives 5 overs and 5 wickets, 2
                // gives 10 overs and 5 wickets, anything else 20 overs and 10 wickets. This runs
                // on every touch on this screen.
                if(difficulty == 1)
                {
                    maxWickets = 5;
                    maxOvers = 5;
                } else
                if(difficulty == 2)
                {
                    maxWickets = 5;
                    maxOvers = 10;
                } else
                {
                    maxWickets = 10;
                    maxOvers = 20;
                }
                repaint();
                return;
            }
            if(screenState == 3 || screenState == 5)
            {
                if(x > getWidth() - 40 && y > getHeight() - 40)
                {
                    newGameChosen = false;
                    keyPressed(KEY_NUM5);
                    return;
                }
            } else
            if(screenState == 2)
            {
                if(x > getWidth() - 70 && y > getHeight() - 40)
                {
                    newGameChosen = false;
                    keyPressed(KEY_NUM5);
                    return;
                }
            } else
            if(screenState == 12)
            {
                // In the match, tapping an arrow starts a hold that prepareFrame replays as key
                // presses; all counters reset so each touch gives a full run of presses.
                if(!frozen && x < 40 && y > (getHeight() - leftArrow.getHeight()) / 2 - touchSlop && y < (getHeight() - leftArrow.getHeight()) / 2 + touchSlop)
                {
                    leftHoldCount = 0;
                    rightHoldCount = 0;
                    upHoldCount = 0;
                    holdLeft = true;
                    holdRight = false;
                    holdUp = false;
                    return;
                }
                if(!frozen && x > (getWidth() - rightArrow.getWidth()) - touchSlop && x < (getWidth() - rightArrow.getWidth()) + touchSlop && y > (getHeight() - rightArrow.getHeight()) / 2 - touchSlop && y < (getHeight() - rightArrow.getHeight()) / 2 + touchSlop)
                {
                    leftHoldCount = 0;
                    rightHoldCount = 0;
                    upHoldCount = 0;
                    holdLeft = false;
                    holdRight = true;
                    holdUp = false;
                    return;
                }
                // Any other touch in the upper half holds UP.
                if(y < getHeight() / 2)
                {
                    leftHoldCount = 0;
                    rightHoldCount = 0;
                    upHoldCount = 0;
                    holdLeft = false;
                    holdRight = false;
                    holdUp = true;
                    return;
                }
                // Pause button, bottom-left 40 × 40: an open dialog is dismissed into a pause;
                // otherwise a running match pauses, but not while a result is showing, and a
                // paused one resumes by restarting the timer.
                if(x < 40 && y > getHeight() - 40)
                {
                    try
                    {
                        if(dialogShown)
                        {
                            dialogShown = false;
                            paused = true;
                            frozen = true;
                            stopBgMusic();
                            stopCrowd();
                            stopCheer();
                            stopTimer();
                            menuPhase = 0;
                            repaint();
                            return;
                        }
                        if(!frozen && !paused && screenState == 12 && !resultShowing)
                        {
                            paused = true;
                            frozen = true;
                            stopBgMusic();
                            stopCrowd();
                            stopCheer();
                            stopTimer();
                            menuPhase = 0;
                            repaint();
                            return;
                        }
                        if(paused && screenState == 12)
                        {
                            startTimer();
                            paused = false;
                            frozen = false;
                            repaint();
                        }
                    }
                    catch(Exception exception)
                    {
                        exception.printStackTrace();
                    }
                    return;
                }
                // Back button, bottom-right 40 × 40: with a dialog up it calls resetGame;
                // otherwise a running match is frozen and saved with saveProgress before the menu
                // is shown.
                if(x > getWidth() - 40 && y > getHeight() - 40)
                {
                    if(dialogShown && screenState == 12)
                    {
                        resetGame();
                        repaint();
                        return;
                    }
                    try
                    {
                        if(screenState == 12)
                        {
                            frozen = true;
                            stopTimer();
                            saveProgress();
                            stopCrowd();
                            stopCheer();
                            stopBgMusic();
                            menuPhase = 0;
                        }
                        screenState = 9;
                        repaint();
                    }
                    catch(Exception exception1)
                    {
                        exception1.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Sleeps the calling thread; an interrupt ends the wait early and is only printed.
     */
    private static void pause(int i)
    {
        try
        {
            Thread.sleep(i);
        }
        catch(InterruptedException interruptedexception)
        {
            interruptedexception.printStackTrace();
        }
    }

    /**
     * Releases need no handling; held input comes from the hold flags that prepareFrame replays.
     */
    public final void releaseKey(int i)
    {
    }

    public final void repeatKey(int i)
    {
    }

    /**
     * Replaces any existing save with nine values in a fixed order (league, team, wickets, balls,
     * fours, sixes, target, runs, difficulty), then reads the store back into scores.
     * prepareContinue reads the first eight by these positions, so both orders must stay in step.
     */
    public final void saveProgress()
    {
        if(scores.size() > 0)
        {
            SaveStore.deleteStore("SuperT20");
            scores.removeAllElements();
        }
        scoreStore.open("SuperT20");
        scoreStore.write(String.valueOf(leagueIndex));
        scoreStore.write(String.valueOf(selectedTeam));
        scoreStore.write(String.valueOf(wicketsLost));
        System.out.println(new StringBuffer().append("write rms wkts").append(wicketsLost).toString());
        scoreStore.write(String.valueOf(ballsBowled));
        scoreStore.write(String.valueOf(fours));
        scoreStore.write(String.valueOf(sixes));
        scoreStore.write(String.valueOf(targetRuns));
        scoreStore.write(String.valueOf(runs));
        scoreStore.write(String.valueOf(difficulty));
        scoreStore.open("SuperT20");
        scores = scoreStore.readAll();
        scoreStore.close();
        System.out.println(new StringBuffer().append("write rms SIZE").append(scores.size()).toString());
        for(int i = 0; i < scores.size(); i++)
            System.out.println(new StringBuffer().append("write rms").append(scores.elementAt(i)).toString());

        scoreStore.close();
    }

    /**
     * Restores the match counters from scores by position and then deletes the save, so a saved
     * game can be continued once; scores needs at least eight entries or elementAt throws.
     */
    public final void prepareContinue()
    {
        leagueIndex = Integer.parseInt(scores.elementAt(0).toString());
        selectedTeam = Integer.parseInt(scores.elementAt(1).toString());
        wicketsLost = Integer.parseInt(scores.elementAt(2).toString());
        ballsBowled = Integer.parseInt(scores.elementAt(3).toString());
        fours = Integer.parseInt(scores.elementAt(4).toString());
        sixes = Integer.parseInt(scores.elementAt(5).toString());
        targetRuns = Integer.parseInt(scores.elementAt(6).toString());
        runs = Integer.parseInt(scores.elementAt(7).toString());
        SaveStore.deleteStore("SuperT20");
        scores.removeAllElements();
    }

    /**
     * destroyApp is given false, and any exception from it is printed so that notifyDestroyed
     * still runs.
     */
    public final void exitGame()
    {
        System.out.println(" drawExit ");
        try
        {
            midlet.destroyApp(false);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        midlet.notifyDestroyed();
    }

    private EMidlet midlet;
    private Image backgroundImage;
    private Image overlayImage;
    private Image stumpImage;
    private Image batsmanImage;
    private Image batsmanLeftImage;
    private Image batsmanSwingImage;
    private Image ballImage;
    private Image ballHitImage;
    private Image arrowImages[];
    private Image fielderImages[];
    private Image fielderThirdImage;
    private Image textImages[];
    private Sprite backgroundSprite;
    private Sprite overlaySprite;
    private Sprite stumpSprite;
    private Sprite batsmanSprite;
    private Sprite ballSprite;
    private Sprite hitBallSprite;
    private Sprite fielderSprite;
    private Image starImage;
    private Sprite starSprite;
    /**
     * Counts painted field frames; every tenth recolours the banner.
     */
    private int frameTick = 1;
    private int textColorRed = 255;
    private int textColorGreen = 255;
    private int textColorBlue = 255;
    private int starX;
    private int starY;
    private int backgroundVariant;
    private int ballPathIndex;
    private int ballPathTick;
    /**
     * Result of the current hit: -1 caught, 0 none, 1 or 2 runs, 3 boundary; the stump check also
     * accepts 4.
     */
    private int outcome;
    /**
     * Frames since the hit began, compared with per-outcome limits in paintGame.
     */
    private int outcomeTimer;
    /**
     * Read once when the field is initialised; used for the menu row widths.
     */
    private int screenWidth = getWidth();
    private int leftHoldCount;
    private int rightHoldCount;
    private int upHoldCount;
    /**
     * Vertical reach of the arrow touch areas, in pixels.
     */
    private int touchSlop = 100;
    /**
     * Four delivery paths of nine screen points each, indexed [ballPath][ballPathIndex] together
     * with ballPathY; prepareFrame turns path 2 into a wide.
     */
    private int ballPathX[][] = {
        {
            42, 57, 72, 84, 89, 112, 136, 193, 223
        }, {
            43, 64, 79, 89, 92, 107, 124, 139, 153
        }, {
            43, 64, 79, 89, 92, 99, 102, 100, 99
        }, {
            43, 61, 83, 101, 118, 134, 144, 168, 196
        }
    };
    private int ballPathY[][] = {
        {
            96, 108, 125, 148, 175, 182, 187, 187, 182
        }, {
            104, 116, 140, 160, 182, 186, 202, 217, 238
        }, {
            104, 116, 140, 160, 182, 203, 225, 254, 311
        }, {
            105, 114, 133, 157, 183, 212, 239, 262, 294
        }
    };
    /**
     * Aim angles in degrees used for catches; an aim equal to element 2 flies two frames longer in
     * paintGame.
     */
    private int shotTargets[] = {
        175, 40, 270
    };
    private static int fullTurn;
    private static int degreesPerRadian;
    /**
     * Accumulated motion of the hit ball, added to the sprite every frame and reset to 0 between
     * balls.
     */
    private int ballX;
    private int ballY;
    private int idleCounter;
    private int shotAim;
    private int shotAngle;
    /**
     * 0 to 2, chosen per delivery; picks the hint arrow and which key sets a hit flag.
     */
    private int shotDirection;
    private int ballPath;
    /**
     * 0 to 2; pace 2 moves the delivery one waypoint per frame, the others one every second frame.
     */
    private int ballPace;
    /**
     * For a boundary, 0 means a four and 1 a six.
     */
    private int boundaryType;
    private boolean hitLong;
    private boolean hitFine;
    private boolean hitSquare;
    private boolean ballInFlight;
    private boolean swingInProgress;
    /**
     * Set when a delivery starts and cleared by the first swing, so each ball allows one swing.
     */
    private boolean canSwing;
    /**
     * Set while a wide is being settled, so paintGame does not count that ball.
     */
    private boolean wideFlag;

    // fixed-point factors used to turn a shot angle in degrees into a direction
    static 
    {
        // 2π, one full turn in radians.
        fullTurn = FixedMath.multiply(FixedMath.PI, FixedMath.toFixed(2));
        // 360 / 2π ≈ 57.3 degrees per radian, so an aim of 180 becomes shotAngle ≈ 3.14.
        degreesPerRadian = FixedMath.divide(FixedMath.toFixed(360), fullTurn);
    }
}
