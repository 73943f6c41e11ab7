import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Canvas for the card game scenes. commandCode picks what drawScene paints on each frame. Timed
 * scenes count their own frames (endX, animFrame, animStep2) and, when they end, raise level by
 * one and set needsRedraw. A counter must be reset to 0 before its scene starts again.
 */
public final class CardGameCanvas extends Canvas
  implements Runnable
{
  public RPmidlet midlet;
  /**
   * The constants are Font.FACE_SYSTEM, Font.STYLE_PLAIN and Font.SIZE_SMALL.
   */
  public Font font = Font.getFont(0, 0, 8);

  public int fontHeight = font.getHeight();
  public Image[] images;
  public byte rowSpacing = 43;

  public Image[] images2;

  public byte colSpacing = 40;

  public TextPager pagerA;
  public TextPager pagerB;
  public NameInputForm nameInput = new NameInputForm(this);
  public int animFrame;
  public int level;
  public int mode;
  public int stage = 2;

  public boolean needsReset;
  public int commandCode;
  public OptionMenu dialog;
  public int endStage;
  public int endX;
  public byte phase = 1;
  public int count;
  public SpriteAtlas buttonLeft;
  public SpriteAtlas buttonRight;
  public SpriteAtlas buttonUp;
  public SpriteAtlas buttonDown;
  public SpriteAtlas expressionData;
  public Image backBuffer;
  public byte cardIndex;
  public int[][] cardPositions2;
  public int tick;
  public boolean needsRedraw = true;
  public int colIndex = 1;
  public int animStep2;
  public int[][] pointGrid = new int[4][2];
  public byte cursorCol;
  public byte cursorRow;
  public byte[] answerSlots = new byte[4];
  public int[][] pointGrid2 = new int[4][2];
  public int[] tileValues = new int[4];
  public boolean firstMoveDone = false;
  public boolean answered = false;
  public int[] counters = new int[4];

  public int digitWidth;

  public int digitCursor;

  public byte cursor2;
  public int[][] cardFaces;
  public int[][] cardStates;
  public int flipCount;
  public boolean finished;
  public byte[] flipOrder;
  public int auxCounter = 0;

  /**
   * Draws four buttons from images2[10] at x 0, 41, 82 and 123, with y alternating 0 and 17. The
   * first two frames are always 0 and 1, and variant picks the other two. Any variant other than 1
   * to 4 draws nothing.
   */
  private void drawButtons(Graphics gc, int variant)
  {
    if (variant == 1) {
      drawGridFrame(gc, images2[10], 0, 5, 2, 0, 0, 0, 20);
      drawGridFrame(gc, images2[10], 1, 5, 2, 0, 41, 17, 20);
      drawGridFrame(gc, images2[10], 5, 5, 2, 0, 82, 0, 20);
      drawGridFrame(gc, images2[10], 6, 5, 2, 0, 123, 17, 20);
    } else if (variant == 2) {
      drawGridFrame(gc, images2[10], 0, 5, 2, 0, 0, 0, 20);
      drawGridFrame(gc, images2[10], 1, 5, 2, 0, 41, 17, 20);
      drawGridFrame(gc, images2[10], 2, 5, 2, 0, 82, 0, 20);
      drawGridFrame(gc, images2[10], 3, 5, 2, 0, 123, 17, 20);
    } else if (variant == 3) {
      drawGridFrame(gc, images2[10], 0, 5, 2, 0, 0, 0, 20);
      drawGridFrame(gc, images2[10], 1, 5, 2, 0, 41, 17, 20);
      drawGridFrame(gc, images2[10], 4, 5, 2, 0, 82, 0, 20);
      drawGridFrame(gc, images2[10], 9, 5, 2, 0, 123, 17, 20);
    } else if (variant == 4) {
      drawGridFrame(gc, images2[10], 0, 5, 2, 0, 0, 0, 20);
      drawGridFrame(gc, images2[10], 1, 5, 2, 0, 41, 17, 20);
      drawGridFrame(gc, images2[10], 7, 5, 2, 0, 82, 0, 20);
      drawGridFrame(gc, images2[10], 8, 5, 2, 0, 123, 17, 20);
    }
  }

  /**
   * Paints one frame of the current scene. The needsReset block, paintPhase and the pagers run
   * after the scene whatever commandCode is. The pagers are only painted while level < endStage.
   */
  private void drawScene(Graphics gc)
  {
    if (commandCode != 0)
    {
      int i;
      if (commandCode == 1)
      {
        // Plays frames 0..22 of sequence 0, then holds frame 22. Here the level advance is timed
        // by animFrame, not endX.
        if (endX < 23)
        {
          i = buttonRight.getPointX(0, endX);
          buttonRight.drawFrame(gc, backBuffer, 100, 100, false, false, i);
          this.endX += 1;
        }
        else
        {
          i = buttonRight.getPointX(0, 22);
          buttonRight.drawFrame(gc, backBuffer, 100, 100, false, false, i);
        }
        // animFrame goes past 30 after the advance, so level is raised only once. It never
        // advances again until animFrame is reset.
        if (animFrame < 30) {
          animFrame += 1;
        } else if (animFrame == 30) {
          level += 1;
          needsRedraw = true;
          animFrame += 1;
        }
      }
      else if (commandCode == 2)
      {
        // A 4 x 3 grid of cards, spaced 56 px across and 66 px down.
        for (int j = 0; j < 4; j++)
          for (int k = 0; k < 3; k++)
            drawAt(gc, 14 + 56 * j, 18 + 66 * k);
      }
      else if (commandCode == 3)
      {
        // Plays frames 0..19, holds frame 19 while endX runs up to 25, then advances once at 25.
        // The other sequences below follow the same play, hold, advance pattern.
        if (endX < 20)
        {
          i = buttonUp.getPointX(0, endX);
          buttonUp.drawFrame(gc, images[6], 100, 100, false, false, i);
          this.endX += 1;
        }
        else
        {
          i = buttonUp.getPointX(0, 19);
          buttonUp.drawFrame(gc, images[6], 100, 100, false, false, i);
          this.endX += 1;
          if (endX == 25) {
            level += 1;
            needsRedraw = true;
          }
        }
      }
      else if (commandCode == 4)
      {
        animateCardShuffle(gc, this.colIndex, 12, 98, 36);
      }
      else if (commandCode == 5)
      {
        if (endX < 34)
        {
          i = buttonUp.getPointX(1, endX);
          buttonUp.drawFrame(gc, images[6], 100, 100, false, false, i);
          this.endX += 1;
        }
        else
        {
          i = buttonUp.getPointX(1, 34);
          buttonUp.drawFrame(gc, images[6], 100, 100, false, false, i);
          this.endX += 1;
          if (endX == 39) {
            level += 1;
            needsRedraw = true;
          }
        }
      }
      else if (commandCode == 6)
      {
        paintSlots(gc);
        drawImageAt(gc, images[25], 3 + 16 * cardIndex, 90, 20);
      }
      else if (commandCode == 7)
      {
        // endX 0..9 shows the five cards, 10..14 plays sequence 2 frames 0..4, and 15..19 holds
        // frame 5. The advance comes at 20.
        if (endX < 10)
        {
          short[][] positions = { { 14, 124 }, { 56, 124 }, { 98, 124 }, { 140, 124 }, { 180, 124 } };

          for (int m = 0; m < 5; m++) {
            drawAt(gc, positions[m][0], positions[m][1]);
          }
          endX += 1;
        }
        else if (endX < 15)
        {
          i = buttonUp.getPointX(2, endX - 10);
          buttonUp.drawFrame(gc, images[6], 100, 100, false, false, i);
          endX += 1;
        }
        else
        {
          i = buttonUp.getPointX(2, 5);
          buttonUp.drawFrame(gc, images[6], 100, 100, false, false, i);
          endX += 1;
          if (endX == 20) {
            level += 1;
            needsRedraw = true;
          }
        }
      }
      else if (commandCode == 8)
      {
        if (endX < 16)
        {
          i = buttonUp.getPointX(3, endX);
          buttonUp.drawFrame(gc, images[6], 100, 100, false, false, i);
          endX += 1;
        }
        else
        {
          i = buttonUp.getPointX(3, 16);
          buttonUp.drawFrame(gc, images[6], 100, 100, false, false, i);
          endX += 1;
          if (endX == 20) {
            level += 1;
            needsRedraw = true;
          }
        }
      }
      else if (commandCode == 9)
      {
        // endX 0..10 plays sequence 4, 11..19 holds frame 11, and 20..23 moves the four cards
        // toward targets. The advance comes at 24.
        if (endX < 11)
        {
          i = buttonUp.getPointX(4, endX);
          buttonUp.drawFrame(gc, images[6], 100, 100, false, false, i);
          endX += 1;
        }
        else if (endX < 20)
        {
          i = buttonUp.getPointX(4, 11);
          buttonUp.drawFrame(gc, images[6], 100, 100, false, false, i);
          endX += 1;
        }
        else
        {
          short[][] targets = { { 14, 124 }, { 70, 124 }, { 126, 124 }, { 182, 124 } };

          for (int i1 = 0; i1 < 4; i1++) {
            drawCard2(gc, cardPositions2[i1][0], cardPositions2[i1][1], targets[i1][0], targets[i1][1]);
          }
          endX += 1;
          if (endX == 24) {
            level += 1;
            needsRedraw = true;
          }
        }
      }
      else if (commandCode == 10)
      {
        if (endX < 15)
        {
          i = buttonLeft.getPointX(0, endX);
          buttonLeft.drawFrame(gc, images[14], 100, 100, false, false, i);
          endX += 1;
        }
        else
        {
          i = buttonLeft.getPointX(0, 15);
          buttonLeft.drawFrame(gc, images[14], 100, 100, false, false, i);
          endX += 1;
          if (endX == 20) {
            level += 1;
            needsRedraw = true;
          }
        }
      }
      else if (commandCode == 11)
      {
        drawCardGrid(gc);
      }
      else if ((commandCode == 12) || (commandCode == 13) || (commandCode == 14) || (commandCode == 15) || (commandCode == 16) || (commandCode == 17))
      {
        drawMatchCards(gc);
      }
      else if (commandCode == 18)
      {
        drawTileRow(gc);
      }
      else if ((commandCode != 19) && (commandCode != 100))
      {
        if (commandCode == 101) {
          gc.setColor(255, 0, 0);
          gc.drawString("满意不满意动画", 100, 100, 20);
        }
        else if (commandCode == 20)
        {
          drawIntro(gc);
        }
        else if (commandCode == 21)
        {
          paintFrames(gc);
        }
        else if (commandCode == 22)
        {
          paintBoard(gc);
        }
        else if ((commandCode == 23) || (commandCode == 24))
        {
          animateDeal(gc);
        }
        else if (commandCode == 25)
        {
          drawBottomRow(gc);
        }
        else if (commandCode == 26)
        {
          drawCardRow(gc);
        }
        else if (commandCode == 27)
        {
          animateSwapPair(gc);
        }
        else if ((commandCode == 28) || (commandCode == 29))
        {
          updateGameState(gc);
        }
        else if (commandCode == 30)
        {
          showResult(gc);
        }
        else if (commandCode == 31)
        {
          handleKeyResult(gc);
        }
        else if (commandCode == 32)
        {
          animateIntro(gc);
        }
        else if ((commandCode == 33) || (commandCode == 67))
        {
          drawSelectedCard(gc);
        }
        else if ((commandCode == 34) || (commandCode == 37) || (commandCode == 39) || (commandCode == 41) || (commandCode == 43) || (commandCode == 45) || (commandCode == 68) || (commandCode == 70) || (commandCode == 72) || (commandCode == 74) || (commandCode == 76) || (commandCode == 78))
        {
          drawCountdownScreen(gc);
        }
        else if (commandCode == 35)
        {
          drawTimerScreen(gc);
        }
        else
        {
          int[] cardIds;
          if (commandCode == 36)
          {
            cardIds = new int[2];
            cardIds[1] = 1;
            animateCardsMove(gc, cardIds, 0, 0);
          }
          else if (commandCode == 38)
          {
            animateCardsMove(gc, new int[] { 2, 3, 4 }, 0, 2);
          }
          else if (commandCode == 40)
          {
            animateCardsMove(gc, new int[] { 5, 6 }, 2, 3);
          }
          else if (commandCode == 42)
          {
            animateCardsMove(gc, new int[] { 7 }, 5, 2);
          }
          else if (commandCode == 44)
          {
            animateCardsMove(gc, new int[] { 8 }, 7, 0);
          }
          else if (commandCode == 46)
          {
            animateCardsMove(gc, new int[] { 9, 10 }, 7, 0);
          }
          else if (commandCode == 47)
          {
            drawPlayerCards(gc, 0, 0);
          }
          else if (commandCode == 48)
          {
            drawPlayerCards(gc, 0, 0);
          }
          else if (commandCode == 49)
          {
            drawPlayerCards(gc, 1, 0);
          }
          else if (commandCode == 50)
          {
            drawPlayerCards(gc, 1, 0);
          }
          else if (commandCode == 51)
          {
            drawPlayerCards(gc, 2, 1);
          }
          else if (commandCode == 52)
          {
            drawPlayerCards(gc, 2, 1);
          }
          else if (commandCode == 53)
          {
            drawPlayerCards(gc, 3, 0);
          }
          else if (commandCode == 54)
          {
            drawPlayerCards(gc, 3, 0);
          }
          else if (commandCode == 55)
          {
            drawPlayerCards(gc, 4, 1);
          }
          else if (commandCode == 56)
          {
            drawPlayerCards(gc, 4, 1);
          }
          else if (commandCode == 57)
          {
            drawPlayerCards(gc, 5, 0);
          }
          else if (commandCode == 58)
          {
            drawPlayerCards(gc, 5, 0);
          }
          else if (commandCode == 59)
          {
            drawPlayerCards(gc, 6, 1);
          }
          else if (commandCode == 60)
          {
            drawPlayerCards(gc, 6, 1);
          }
          else if (commandCode == 61)
          {
            drawPlayerCards(gc, 7, 0);
          }
          else if (commandCode == 62)
          {
            drawPlayerCards(gc, 7, 0);
          }
          else if (commandCode == 63)
          {
            drawPlayerCards(gc, 8, 1);
          }
          else if (commandCode == 64)
          {
            drawPlayerCards(gc, 8, 1);
          }
          else if (commandCode == 65)
          {
            drawPlayerCards(gc, 9, 1);
          }
          else if (commandCode == 66)
          {
            drawPlayerCards(gc, 9, 1);
          }
          else if (commandCode == 69)
          {
            cardIds = new int[2];
            cardIds[1] = 1;
            moveCardGroup(gc, cardIds);
          }
          else if (commandCode == 71)
          {
            moveCardGroup(gc, new int[] { 2, 3, 4 });
          }
          else if (commandCode == 73)
          {
            moveCardGroup(gc, new int[] { 5, 6 });
          }
          else if (commandCode == 75)
          {
            moveCardGroup(gc, new int[] { 7 });
          }
          else if (commandCode == 77)
          {
            moveCardGroup(gc, new int[] { 8 });
          }
          else if (commandCode == 79)
            moveCardGroup(gc, new int[] { 9, 10 });
        }
      }
      else if (mode == 2) {
        drawMenuButtons(gc, cursor2);
      }
    }if (needsReset)
    {
      drawImageAt(gc, images[2], 0, 0, 20);
      if ((pagerA.finished) && (needsReset) && (mode == 1))
      {
        drawStripFrame(gc, images[13], 0, 3, 0, 40, 41, 20);
      }
      else
      {
        // Holds the frames {0, 1, 2, 1}. tick % 3 only ever picks entries 0..2.
        byte[] frameOrder = new byte[4];
        frameOrder[1] = 1;
        frameOrder[2] = 2;
        frameOrder[3] = 1;
        byte by = frameOrder[(tick % 3)];
        drawStripFrame(gc, images[13], by, 3, 0, 40, 41, 20);
      }
    }
    paintPhase(gc);
    if (level < endStage) {
      if ((pagerA != null) && (needsReset))
      {
        pagerA.paint(gc);
        if ((pagerA.finished) && (needsReset) && (mode == 1)) {
          drawStripFrame(gc, images[12], tick % 2, 2, 0, 219, 51, 20);
        }
      }
      if (pagerB != null) {
        pagerB.paint(gc);
        if ((pagerB.finished) && (mode == 1))
          drawStripFrame(gc, images[12], tick % 2, 2, 0, 129, 288, 20);
      }
    }
  }

  /**
   * Slides the four counters up from the row at y 166 and brings the two extra images in at steps
   * 11 and 21. The layout is set up only when animStep2 is 0. Moves are applied after drawing, so
   * each step shows the positions set by the step before.
   */
  private void drawIntro(Graphics gc)
  {
    int i;
    if (this.animStep2 == 0)
    {
      // Starting x values are 164, 130, 96 and 62.
      for (i = 0; i < 4; i++) {
        this.pointGrid[i][0] = (164 - 34 * i);
        this.pointGrid[i][1] = 166;
      }
    }

    for (i = 0; i < 4; i++) {
      drawImageAt(gc, this.images[17], this.pointGrid[i][0] - 8, this.pointGrid[i][1] - 6, 20);
      drawNumber(gc, this.images[9], this.counters[i], this.pointGrid[i][0], this.pointGrid[i][1]);
    }
    // Steps 0..5 move every counter up 12 px, 72 px in all, to y 94. Counters 2 and 3 also shift
    // left 7 px on steps 0..4. Step 5 then snaps them to x 62 and 28, from 61 and 27.
    if (this.animStep2 < 5) {
      this.pointGrid[3][0] -= 7;
      this.pointGrid[3][1] -= 12;
      this.pointGrid[2][0] -= 7;
      this.pointGrid[2][1] -= 12;
      this.pointGrid[0][1] -= 12;
      this.pointGrid[1][1] -= 12;
    }
    else if (this.animStep2 == 5) {
      this.pointGrid[3][0] = 28;
      this.pointGrid[3][1] -= 12;
      this.pointGrid[2][0] = 62;
      this.pointGrid[2][1] -= 12;
      this.pointGrid[0][1] -= 12;
      this.pointGrid[1][1] -= 12;
    }

    if (this.animStep2 > 10)
    {
      drawImageAt(gc, this.images[17], 88, 88, 20);
      drawImageAt(gc, this.images[26], 96, 94, 20);
    }
    if (this.animStep2 > 20)
    {
      drawImageAt(gc, this.images[17], 190, 88, 20);
      drawImageAt(gc, this.images[27], 198, 94, 20);
    }

    // The scene ends at step 25, and animStep2 keeps counting past it.
    if (this.animStep2 == 25) {
      this.level += 1;
      this.needsRedraw = true;
    }

    this.animStep2 += 1;
  }

  /**
   * cardStates per cell: 0 is face down, 1..6 are flip frames, 7 draws the face once and moves to
   * 8, and 8 keeps the face shown. Cells are 59 px apart across and 53 px down.
   */
  private void drawCardGrid(Graphics gc)
  {
    // source rectangles (x, y, width, height) of the card flip frames
    byte[][] flipFrames = { { 0, 0, 42, 51 }, { 42, 0, 32, 51 }, { 74, 0, 24, 51 }, { 74, 51, 24, 51 }, { 42, 51, 32, 51 }, { 0, 51, 42, 51 } };

    for (int i = 0; i < 4; i++)
      for (int j = 0; j < 4; j++)
        if (this.cardStates[i][j] == 0) {
          drawStripFrame(gc, this.images[14], 1, 3, 0, 5 + 59 * j, 4 + 53 * i, 20);
        }
        else if (this.cardStates[i][j] < 7)
        {
          // Narrower flip frames are centred in the 51 px slot. For example, width 24 gives an
          // offset of (51 - 24) / 2 = 13.
          drawImageRegion(gc, this.images[11], flipFrames[(this.cardStates[i][j] - 1)][0], flipFrames[(this.cardStates[i][j] - 1)][1], flipFrames[(this.cardStates[i][j] - 1)][2], flipFrames[(this.cardStates[i][j] - 1)][3], 0, 5 + 59 * j + (51 - flipFrames[(this.cardStates[i][j] - 1)][2]) / 2, 4 + 53 * i, 20);

          this.cardStates[i][j]++;
          // A card reaching state 3 lets the next card in flipOrder start, so flips overlap by two
          // frames. The level advances when the 16th card reaches state 3, with flipCount already
          // 15.
          if (this.cardStates[i][j] == 3) {
            if (this.flipCount < 15) {
              this.flipCount += 1;
            }
            else {
              this.level += 1;
              this.needsRedraw = true;
              log("翻牌完成");
            }
          }
        }
        else if (this.cardStates[i][j] == 7) {
          drawStripFrame(gc, this.images[14], 0, 3, 0, 5 + 59 * j, 4 + 53 * i, 20);
          drawNumber(gc, this.images[9], this.cardFaces[i][j], 38 + 59 * j, 13 + 53 * i);
          this.cardStates[i][j]++;
        } else if (this.cardStates[i][j] == 8) {
          drawStripFrame(gc, this.images[14], 0, 3, 0, 5 + 59 * j, 4 + 53 * i, 20);
          drawNumber(gc, this.images[9], this.cardFaces[i][j], 38 + 59 * j, 13 + 53 * i);
        }

    // Starts the card at flipOrder[flipCount] once finished is set. An entry n is row n / 4 and
    // column n % 4, so flipOrder needs at least 16 entries.
    if ((this.finished) && (this.cardStates[(this.flipOrder[this.flipCount] / 4)][(this.flipOrder[this.flipCount] % 4)] == 0))
      this.cardStates[(this.flipOrder[this.flipCount] / 4)][(this.flipOrder[this.flipCount] % 4)] = 1;
  }

  /**
   * Face-down cells listed in answerSlots use strip frame 2 instead of 0. Cells in state 7 stay on
   * frame 1 and are not counted up here.
   */
  private void drawMatchCards(Graphics gc)
  {
    // source rectangles (x, y, width, height) of the card flip frames
    byte[][] flipFrames = { { 0, 0, 42, 51 }, { 42, 0, 32, 51 }, { 74, 0, 24, 51 }, { 74, 51, 24, 51 }, { 42, 51, 32, 51 }, { 0, 51, 42, 51 } };

    for (int i = 0; i < 4; i++)
      for (int j = 0; j < 4; j++)
        if (this.cardStates[i][j] == 0) {
          if ((4 * i + j == this.answerSlots[0]) || (4 * i + j == this.answerSlots[1]) || (4 * i + j == this.answerSlots[2]) || (4 * i + j == this.answerSlots[3])) {
            drawStripFrame(gc, this.images[14], 2, 3, 0, 5 + 59 * j, 4 + 53 * i, 20);
          }
          else drawStripFrame(gc, this.images[14], 0, 3, 0, 5 + 59 * j, 4 + 53 * i, 20);
          drawNumber(gc, this.images[9], this.cardFaces[i][j], 38 + 59 * j, 13 + 53 * i);
        } else if (this.cardStates[i][j] < 7) {
          drawImageRegion(gc, this.images[11], flipFrames[(this.cardStates[i][j] - 1)][0], flipFrames[(this.cardStates[i][j] - 1)][1], flipFrames[(this.cardStates[i][j] - 1)][2], flipFrames[(this.cardStates[i][j] - 1)][3], 0, 5 + 59 * j + (51 - flipFrames[(this.cardStates[i][j] - 1)][2]) / 2, 4 + 53 * i, 20);

          this.cardStates[i][j]++;
        } else if (this.cardStates[i][j] == 7) {
          drawStripFrame(gc, this.images[14], 1, 3, 0, 5 + 59 * j, 4 + 53 * i, 20);
        }
    // Code 13 advances once the cell two columns right of answerSlots[0] reaches state 7, wrapping
    // within the row. For example, slot 5 is row 1, column 1, so it checks column 3.
    if ((this.commandCode == 13) && (this.mode == 2)) {
      if (this.cardStates[(this.answerSlots[0] / 4)][((this.answerSlots[0] % 4 + 2) % 4)] == 7) {
        this.level += 1;
        this.needsRedraw = true;
      }
    } else if ((this.commandCode == 15) && (this.mode == 2) && (this.cardStates[(this.answerSlots[1] / 4)][((this.answerSlots[1] % 4 + 1) % 4)] == 7) && (this.cardStates[(this.answerSlots[1] / 4)][((this.answerSlots[1] % 4 + 2) % 4)] == 7))
    {
      this.level += 1;
      this.needsRedraw = true;
    }

    if ((this.mode == 2) && ((this.commandCode == 12) || (this.commandCode == 14) || (this.commandCode == 16) || (this.commandCode == 17)))
    {
      drawImageAt(gc, this.images[15], 2 + 59 * this.cursorCol, 1 + 53 * this.cursorRow, 20);

      drawImageAt(gc, this.images[25], 2 + 59 * this.cursorCol + 19, 1 + 53 * this.cursorRow + 50, 20);
    }
  }

  /**
   * Moves the four tile values to x 164 at y 18, 50, 82 and 114. Then it spreads their digits
   * until they are 34 px apart, and only then sets answered and shows the board.
   */
  private void drawTileRow(Graphics gc)
  {
    if (this.answered) {
      for (int i = 0; i < 4; i++) {
        for (int j = 0; j < 4; j++) {
          drawImageAt(gc, this.images[16], 53 + 34 * j, 12 + 32 * i, 20);
        }
        drawImageAt(gc, this.images[17], 53 + 34 * i, 160, 20);
      }
      // Anchor 17 is TOP | HCENTER. The 20 used elsewhere is TOP | LEFT.
      drawImageAt(gc, this.images[18], 120, 144, 17);
      drawImageAt(gc, this.images[19], 59, 114, 20);

      for (int i = 0; i < 4; i++) {
        drawNumber(gc, this.images[9], this.counters[i], 164 - 34 * i, 166);
      }
      if (this.mode == 2) {
        // The two arrows bob with tick % 3 - 1, that is -1, 0 or +1 px, above and below the digit
        // at digitCursor.
        drawStripFrame(gc, this.images[20], 0, 2, 0, 166 - 34 * this.digitCursor, 152 - (this.tick % 3 - 1), 20);
        drawStripFrame(gc, this.images[20], 1, 2, 0, 166 - 34 * this.digitCursor, 191 + (this.tick % 3 - 1), 20);
      }
    }

    if (!this.firstMoveDone) {
      for (int i = 0; i < 4; i++) {
        drawNumber(gc, this.images[9], this.tileValues[i], this.pointGrid2[i][0], this.pointGrid2[i][1]);
      }
    }

    short[][] targets = { { 164, 18 }, { 164, 50 }, { 164, 82 }, { 164, 114 } };

    // Each axis moves 4 px per frame toward its target.
    for (int i = 0; i < 4; i++) {
      if (this.pointGrid2[i][0] > targets[i][0]) {
        this.pointGrid2[i][0] -= 4;
      }
      else if (this.pointGrid2[i][0] < targets[i][0]) {
        this.pointGrid2[i][0] += 4;
      }
      // The snap stops a position that is not a multiple of 4 away from oscillating. For example,
      // 166 goes to 162 and then snaps to 164, rather than bouncing back to 166.
      if ((this.pointGrid2[i][0] > targets[i][0] - 4) && (this.pointGrid2[i][0] < targets[i][0] + 4))
      {
        this.pointGrid2[i][0] = targets[i][0];
      }

      if (this.pointGrid2[i][1] > targets[i][1]) {
        this.pointGrid2[i][1] -= 4;
      }
      else if (this.pointGrid2[i][1] < targets[i][1]) {
        this.pointGrid2[i][1] += 4;
      }
      if ((this.pointGrid2[i][1] > targets[i][1] - 4) && (this.pointGrid2[i][1] < targets[i][1] + 4))
      {
        this.pointGrid2[i][1] = targets[i][1];
      }
    }

    // Only the x values are checked, so the y values may still be moving.
    if ((!this.firstMoveDone) && (this.pointGrid2[0][0] == 164) && (this.pointGrid2[1][0] == 164) && (this.pointGrid2[2][0] == 164) && (this.pointGrid2[3][0] == 164))
    {
      log("第一次移动完成");
      this.firstMoveDone = true;
      // Starts the spread at one frame width of the 10-frame digit strip.
      this.digitWidth = (this.images[9].getWidth() / 10);
      this.answered = false;
    }

    if (this.firstMoveDone)
    {
      for (int i = 0; i < 4; i++) {
        String str = new StringBuffer().append(this.tileValues[i]).toString();
        log(new StringBuffer().append("a:").append(str).toString());
        // Digits are drawn right to left, so the last digit sits on the anchor. For example, 123
        // with digitWidth 10 puts 3 at x, 2 at x - 10 and 1 at x - 20. Every character is parsed
        // as a digit, so the values must be non-negative.
        for (int k = str.length(); k > 0; k--) {
          int digit = Integer.parseInt(new StringBuffer().append(str.charAt(k - 1)).toString());
          drawStripFrame(gc, this.images[9], digit, 10, 0, this.pointGrid2[i][0] - (str.length() - k) * this.digitWidth, this.pointGrid2[i][1], 20);
        }
      }

      // The spread grows by 4 px per frame and returns before answered is set. Once it reaches 34,
      // it is fixed there.
      if (this.digitWidth < 34) {
        this.digitWidth += 4;
        return;
      }
      this.digitWidth = 34;
      this.answered = true;
    }
  }

}
