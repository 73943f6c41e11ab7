import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class CardGameCanvas
    extends Canvas
    implements Runnable
{

    public byte phase = 1;
    public RPmidlet midlet;
    public Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    public int fontHeight = font.getHeight();

    public TextPager player;

    public int elapsed;

    public Image images[];
    public Image images2[];
    public int animFrame;
    public boolean firstRun;
    public int level;

    public OptionMenu dialog;
    public int stage = 2;
    public int gold;
    public int coins;
    public String message;
    public int commandCode;
    public SpriteAtlas buttonDown;
    public Graphics canvasGraphics;
    public int tick;
    public int menuIndex = 0;
    public int pageIndex = 0;
    public int bestScore;
    public int gameType;
    public static String basePath = "";
    public boolean needsRedraw = true;
    public SpriteAtlas expressionData;
    public int endX;
    public boolean keyPressed;

    private void drawPlayerCards(Graphics g, int x, int baseIcon)
    {
        int n=0;
        if(baseIcon==0)
            baseIcon = 26;
        else baseIcon = 42;
        for(int i=0;i<slotPositions.length;i++)
        {
            // Only column 0 of cardSlots[x] is compared; the initial 99 matches no slot.
            if(i==cardSlots[x][n])
                drawImageColumn(g, images[38], 1, 2, n, slotPositions[i][0], slotPositions[i][1], 20);
            else
                drawImageColumn(g, images[38], 0, 2, n, slotPositions[i][0], slotPositions[i][1], 20);
            // Two-digit values sit 8 px further right and push the icon 4 px more.
            if(choices2[i]<10)
            {
                drawNumber(g, images[9], choices2[i], 10+slotPositions[i][0], 14 + slotPositions[i][1]);
                drawImageAt(g, images[baseIcon], 28+slotPositions[i][0], 15 + slotPositions[i][1], 20);
            }
            else
            {
                drawNumber(g, images[9], choices2[i], 18 + slotPositions[i][0], 14 + slotPositions[i][1]);
                drawImageAt(g, images[baseIcon], 32 + slotPositions[i][0], 15 + slotPositions[i][1], 20);
            }
        }
        // Commands 47, 49, ... 65 run a card animation; any other code only draws the cursor, and
        // only in mode 2.
        if(((commandCode != 47) && (commandCode != 49) && (commandCode != 51) && (commandCode != 53) && (commandCode != 55) && (commandCode != 57) && (commandCode != 59) && (commandCode != 61) && (commandCode != 63) && (commandCode != 65)))
        {
            if(mode==2){
                drawImageAt(g, images[40], slotPositions[selectedSlot][0]-3, -3+slotPositions[selectedSlot][1], 20);
                drawImageAt(g, images[25], -3+19+slotPositions[selectedSlot][0], -3+44+slotPositions[selectedSlot][1], 20);
            }
            return;
        } else
        if(++endX == 6)
        {
            // the animation has run its frames: advance to the next step
            level++;
            needsRedraw=true;
            return;
        }else
            return;
    }

    public Random random = new Random();
    public Random randomB = new Random();
    public byte cardSlots[][] = {
        {
            99, 99
        }, {
            99, 99
        }, {
            99, 99
        }, {
            99, 99
        }, {
            99, 99
        }, {
            99, 99
        }, {
            99, 99
        }, {
            99, 99
        }, {
            99, 99
        }, {
            99, 99
        }
    };
    public byte cardOrder[];
    public byte choices2[];
    public byte dealOrder[];
    public byte cardCount2 = 43;
    public byte cardOffsetX = 40;
    public TextPager firstMenuItem;
    public int mode;
    public int animFrame2;
    public int chosen = 99;
    private void moveCardGroup(Graphics g, int a[])
    {
        drawCardGrid(g, 5, 15, 2, selectedSlot);
        // Highlight cell on a 3-column grid, 59 px wide and 47 px tall; selectedSlot 4 gives (61,
        // 59).
        drawImageAt(g, images[40], 2 + 59 * (selectedSlot % 3), 12 + 47 * (selectedSlot / 3), 20);
        for(int i = 0; i < a.length; i++)
            if(i == a.length - 1)
            {
                // cardOrder values are 1-based. Each card moves 10 px right and up per frame until
                // its y is -50 or less. Only the last card in a gates the step, which then waits
                // for a key press.
                if(slotPositions[cardOrder[a[i]] - 1][1] > -50)
                {
                    slotPositions[cardOrder[a[i]] - 1][0] += 10;
                    slotPositions[cardOrder[a[i]] - 1][1] -= 10;
                } else
                if(keyPressed)
                {
                    level++;
                    keyPressed=false;
                    needsRedraw=true;
                }
            } else
            if(slotPositions[cardOrder[a[i]] - 1][1] > -50)
            {
                slotPositions[cardOrder[a[i]] - 1][0] += 10;
                slotPositions[cardOrder[a[i]] - 1][1] -= 10;
            }
    }
    public int cardOffsets[] = new int[12];
    public int lastCard = 0;
    public int nextCard = 0;

    // Shuffles the first ten slots until the chosen card leaves position 0, moves the
    // card numbered by that position to the top, and returns where the former last card went.
    private int shuffleDeckOrder()
    {
        Random random2 = new Random();
        int j = 0;
        // Remembers the card in the last slot before shuffling so its new position can be
        // returned.
        int i = cardOffsets[11];
        int position = 0;
        // Repeats while j is 0 or equals chosen; if chosen never lands in slots 0..9, j stays 0
        // and the loop keeps going.
        for(; j == chosen || j == 0;)
        {
            for(int k = 0; k < 10; k++)
            {
                // l falls in k+2..11, so slot k always trades with a slot at least two further on;
                // a permutation of 0..11 in cardOffsets stays a permutation.
                int l = Math.abs(random.nextInt()) % (10 - k) + 2 + k;
                int i1 = cardOffsets[k];
                cardOffsets[k] = cardOffsets[l];
                cardOffsets[l] = i1;
                if(cardOffsets[k] == chosen)
                    j = k;
            }

        }
        // Any slot holding the value j trades with slot 0, putting card j on top.
        for(int k = 0; k < 12; k++)
            if(cardOffsets[k] == j)
            {
                cardOffsets[k] = cardOffsets[0];
                cardOffsets[0] = j;
            }

        for(int k = 0; k < 12; k++)
            if(cardOffsets[k] == i)
                position = k;

        return position;
    }

    public int animPhase;
    public int animStep;


    private void drawDeck(Graphics g, int offset)
    {
        // Offsets 0-2 slide the next card down below the current one (y 81, 96, 111), and offsets
        // 3-5 bring it back (96, 81, 66). Draw order keeps the current card on top going down and
        // the next card on top coming back.
        if(offset<3)
        {
            drawCard(g, cardOffsets[nextCard], 94, 66 + 15 * (offset + 1), 1);
            drawCard(g, cardOffsets[lastCard], 94, 66, 1);
        } else
        {
            drawCard(g, cardOffsets[lastCard], 94, 66, 1);
            drawCard(g, cardOffsets[nextCard], 94, 66 + 15 * (5 - offset), 1);
        }
        // At offset 5 the next card becomes current and a new one is picked from 1..10, never
        // equal to the current one.
        if(offset==5)
        {lastCard=nextCard;
        do
            nextCard=Math.abs(random.nextInt())%10+1;
        while(nextCard==lastCard);
        }
    }

    private void drawCard(Graphics g, int index, int x, int y, int flag)
    {
        if(index==chosen)
        drawImageColumn(g, images[28], 1, 2, 0, x, y, 20);
        else
            drawImageColumn(g, images[28], 0, 2, 0, x, y, 20);
        // flag 0 draws only the card back, with no number.
        if(flag==0)return ;
        // Indices are 0-based but shown from 1, so index 9 displays 10 and takes the two-digit
        // layout.
        index++;
        if(index < 10)
        {
            drawNumber(g, images[9], index, 10 + x, 24 + y);
            drawImageAt(g, images[26], 28 + x, 25 + y, 20);
        } else
        {
            drawNumber(g, images[9], index, 18 + x, 24 + y);
            drawImageAt(g, images[26], 32 + x, 25 + y, 20);
        }
    }

    public int cardOffsets2[][][];
    private void initCardSlots()
    {
        int j = 0;
        cardOffsets2 = new int[12][8][2];
        for(int i = 0; i < 12; i++)
        {
            for(int k = 0; k < 8; k++)
            {
                int l;
                // Corner cells (0, 3, 8, 11) get 7 steps, the middle pair (5, 6) get 3 and the
                // rest get 5, so the farthest cards take longest to reach (94, 66).
                if(i == 0 || i == 3 || i == 8 || i == 11)
                    l = 7;
                else
                if(i == 5 || i == 6)
                    l = 3;
                else
                    l = 5;
                if(k < l)
                {
                    // Straight-line step from the cell at (5 + 59·column, 5 + 61·row) to (94, 66).
                    // For i = 0, k = 1: x = 5 + 89/7 = 17, y = 5 + 61/7 = 13. Steps from l onward
                    // hold at (94, 66).
                    cardOffsets2[i][k][0] = 5 + 59 * (i % 4) + ((89 - 59 * (i % 4)) * k) / l;
                    cardOffsets2[i][k][1] = 5 + 61 * (i / 4) + ((61 - 61 * (i / 4)) * k) / l;
                } else
                {
                    cardOffsets2[i][k][0] = 5 + 89;
                    cardOffsets2[i][k][1] = 5 + 61;
                }
            }

        }

        // Resets cardOffsets to the order 0..11, which shuffleDeckOrder expects as a permutation.
        for(int i = 0; i < 12; i++)
            cardOffsets[i] = i;
    }

    public int gridB[][][];
    private void initTrackPositions()
    {
        gridB = new int[4][23][2];
        for(int i = 0; i < 12; i++)
        {
            for(int k = 0; k < 4; k++)
            {
                // 59 * i is divided by 3 after multiplying, so entries step 19 or 20 px apart
                // (220, 201, 181, 161 for k = 0).
                gridB[k][i][0] = 65 + 155 - 59 * i / 3 + k * 59;
                gridB[k][i][1] = 0;
            }

        }

        for(int i = 0; i < 11; i++)
        {
            for(int k = 0; k < 4; k++)
            {
                gridB[k][i + 12][1] = 0;
                // Rows 12..22 slide column k left 9 px a step for k + 2 steps, then back right
                // over the next k + 2. After that the column rests at 5 + 59k with [1] set to 1;
                // column 3 settles only at the last row.
                if(i < k + 2)
                    gridB[k][i + 12][0] = 5 + k * 59 - (i + 1) * 9;
                else
                if(i < 2 * k + 4)
                    gridB[k][i + 12][0] = 5 + k * 59 - (2 * k + 4 - i - 1) * 9;
                else
                {
                    gridB[k][i + 12][0] = 5 + k * 59;
                    gridB[k][i + 12][1] = 1;
                }
            }

        }

    }

    private void shuffleDeal(byte a[])
    {
        int k = 0;
        for(int i = 0; i < 10; i++)
        {
            // Ten random swaps over 12 entries. A swap with j equal to k changes nothing, so
            // entries can keep their place. a and dealOrder need at least 12 entries.
            int j = Math.abs(random.nextInt()) % 12;
            k = Math.abs(randomB.nextInt() + random.nextInt()) % 12;
            byte byte0 = a[j];
            a[j] = a[k];
            a[k] = byte0;
        }

        for(int i = 0; i < 12; i++)
        {
            dealOrder[i] = a[i];
            System.out.print((new StringBuffer()).append("").append(a[i]).append(",").toString());
        }

    }

    public boolean confirmed = false;
    public byte  menuSelection = 0;
    public short[][] slotPositions;
    public boolean gameOverFlag = false;
    public int[][] cardPositions;

    private byte[] shuffleBytes(byte a[])
    {
        int k = 0;
        for(int i = 0; i < 10; i++)
        {
            // A zero-length array makes % a.length throw ArithmeticException. The array is
            // shuffled in place and the same reference returned.
            int j = Math.abs(random.nextInt()) % a.length;
            k = Math.abs(randomB.nextInt() + random.nextInt()) % a.length;
            byte byte0 = a[j];
            a[j] = a[k];
            a[k] = byte0;
        }

        return a;
    }

    private int[][] shuffleRows(int a[][])
    {
        int b[] = null;
        for(int i = 0; i < 5; i++)
        {
            int j = Math.abs(random.nextInt()) % a.length;
            int k = Math.abs(randomB.nextInt() + random.nextInt()) % a.length;
            // Swaps row references; the rows themselves are not copied.
            b = a[j];
            a[j] = a[k];
            a[k] = b;
        }

        return a;
    }

    public int selectedSlot = 0;
    public int cursorA = 1;
    public boolean animDone[] = new boolean[2];
    private void animateCardShuffle(Graphics g, int k, int i, int j, int i1)
    {
        // The first call for a cut lays the i cards 8 px apart from y = i1 and rotates dealOrder
        // so the bottom k cards come first. With i = 5 and k = 2, [a,b,c,d,e] becomes [d,e,a,b,c].
        // k must be 1..i-1, or step 0 or 1 has no card to finish it and the animation stalls.
        if(animPhase == 0)
        {
            cardPositions = new int[i][2];
            byte abyte0[] = new byte[i];
            for(int l = 0; l < i; l++)
            {
                cardPositions[l][0] = j;
                cardPositions[l][1] = 0 + i1 + 8 * l;
                abyte0[l] = dealOrder[l];
            }

            for(int l = 0; l < k; l++)
                dealOrder[l] = abyte0[i - k + l];

            for(int l = k; l < i; l++)
                dealOrder[l] = abyte0[l - k];

            animStep = 0;
        } else
        if(animStep == 0)
        {
            // Step 0 slides the cut group down 8 px a frame onto the last card; step 1 starts once
            // the group's first card arrives.
            for(int l = i - k; l < i; l++)
                if(cardPositions[l][1] < cardPositions[i - 1][1])
                    cardPositions[l][1] += 8;
                else
                {
                    cardPositions[l][1] = cardPositions[i - 1][1];
                    if(l == i - k)
                    {
                        animStep = 1;
                        log("洗牌完成");
                    }
                }

        } else
        if(animStep == 1)
        {
            // Step 1 gathers the remaining cards up onto card 0.
            for(int l = 0; l < i - k; l++)
                if(cardPositions[l][1] > cardPositions[0][1])
                    cardPositions[l][1] -= 8;
                else
                {
                    cardPositions[l][1] = cardPositions[0][1];
                    if(l == (i - k) - 1)
                        animStep = 2;
                }

        } else
        if(animStep == 2)
        {
            // Step 2 drops the cut group until it is 63 px below the top group; the first card to
            // get there ends the step.
            for(int l = i - k; l < i; l++)
                if(cardPositions[l][1] < cardPositions[(i - k) - 1][1] + 63)
                    cardPositions[l][1] += 8;
                else
                    animStep = 3;

        } else
        if(animStep == 3)
        {
            // Step 3 lifts the cut group back to card 0's y.
            for(int l = i - k; l < i; l++)
                if(cardPositions[l][1] > cardPositions[0][1])
                {
                    cardPositions[l][1] -= 8;
                } else
                {
                    cardPositions[l][1] = cardPositions[0][1];
                    animStep = 4;
                    log("移动完成2");
                }

        } else
        if(animStep == 4)
        {
            // Step 4 fans the cut group out 8 px apart from card i-k and stacks the other cards
            // below it, so the cut cards end on top, matching the rotated dealOrder.
            for(int l = i - k; l < i; l++)
                if(cardPositions[l][1] < cardPositions[i - k][1] + 8 * (l - (i - k)))
                {
                    cardPositions[l][1] += 8;
                } else
                {
                    cardPositions[l][1] = cardPositions[i - k][1] + 8 * (l - (i - k));
                    if(l == i - 1)
                    {
                        animDone[0] = true;
                        log("移动完成3");
                    }
                }

            for(int l = 0; l < i - k; l++)
            {
                if(cardPositions[l][1] < cardPositions[i - k][1] + 8 * (l + k))
                {
                    cardPositions[l][1] += 8;
                } else
                {
                    cardPositions[l][1] = cardPositions[i - k][1] + 8 * (l + k);
                    if(l == (i - k) - 1)
                    {
                        log("移动完成4");
                        animDone[1] = true;
                    }
                }
            }

        }
        // From step 3 the cut group is drawn first so the other cards overlap it.
        if(animStep < 3)
        {
            for(int l = 0; l < i; l++)
                drawAt(g, cardPositions[l][0], cardPositions[l][1]);

        } else
        if(animStep < 5)
        {
            for(int l = i - k; l < i; l++)
                drawAt(g, cardPositions[l][0], cardPositions[l][1]);

            for(int l = 0; l < i - k; l++)
                drawAt(g, cardPositions[l][0], cardPositions[l][1]);

        }
        // Both groups settled: clear the flags and drop back to phase 0 so the next call starts a
        // new cut.
        if(animDone[0] && animDone[1])
        {
            animDone[0] = false;
            animDone[1] = false;
            animPhase = 0;
            animStep = 0;
        }
        if(mode==2)
        {
            drawImageAt(g, images[31], 152, 128, 20);
            if(cursorA < 10)
                drawNumber(g, images[9], cursorA, 172, 136);
            else
                drawNumber(g, images[9], cursorA, 172 + 6, 136);
            // (tick % 3) - 1 cycles -1, 0, 1, so the two arrows bob 1 px in opposite directions.
            drawImageColumn(g, images[32], 0, 2, 0, 170, 32 + 77 - ((tick % 3) - 1), 20);
            drawImageColumn(g, images[32], 1, 2, 0, 170, 160 + ((tick % 3) - 1), 20);
        }
    }

    private void drawLoadingScreen(Graphics g)
    {
        paintControls(g);
        drawImageAt(g, images2[23], 76, 117, 20);
        drawImageColumn(g, images2[27], animFrame % 3, 3, 0, 100, 132, 20);
        drawImageAt(g, images2[26], 94, 173, 20);
        // animFrame counts from 1 after this increment. Frames 1..9 load sprites 0..42 (cardCount2
        // is 43), before the switch to scene 5 at frame 11.
        animFrame++;
        // load five sprites per frame
        for(int i = 5 * (animFrame-1); i <5*animFrame && i < cardCount2; i++)
            loadSprite(i);

        if(animFrame == 1)
        {
            level = 0;
            needsRedraw = true;
        } else
        if(animFrame == 2)
            ;
        else
        if(animFrame == 3)
        {
            if(stage != 0)
            {
                // card.dat is loaded only for stages 1, 3, 6 and 8.
                if(stage == 1 || stage == 6 || stage == 3 || stage == 8)
                    buttonDown = new SpriteAtlas((new StringBuffer()).append(basePath).append("/card.dat").toString());
            }
        } else
        if(animFrame == 4)
            expressionData = new SpriteAtlas((new StringBuffer()).append(basePath).append("/girl_expression.dat").toString());
        else
        if(animFrame == 5)
        {
            player = new TextPager(this, " ", 3, 250 - 120);
            player.setPosition(9, 250);
            elapsed = 1;
            mode = 2;
            commandCode = 0x186a1;
        }
        if(animFrame > 10)
        {
            animFrame = 0;
            setScene((byte)5);
        }
    }

    private void drawOptionMenu(Graphics g)
    {
        drawImageAt(g, images2[28], 120, 15, 17);
        byte byte0[] = {
            30, 19, 31
        };
        for(int i = 0; i < 3; i++)
        {
            // The selected entry uses frame 0 and the others frame 1, the reverse of the
            // mode-select screen.
            if(i == menuSelection)
                drawImageRow(g, images2[29], 0, 2, 0, 120, 35 + 48 * i, 17);
            else
                drawImageRow(g, images2[29], 1, 2, 0, 120, 35 + 48 * i, 17);
            drawImageAt(g, images2[byte0[i]], 120, 41 + 48 * i, 17);
        }

    }

    private void drawStatusOverlay(Graphics g)
    {
        // loadStep runs once per change of level; code that advances level sets needsRedraw to
        // trigger it.
        if(needsRedraw)
        {
            loadStep(level);
            needsRedraw = false;
        }
        paintTiles(g);
        drawScene(g);
        if(gameOverFlag)
        {
            drawOptionMenu(g);
        }
        // The indicator is anchored BOTTOM | RIGHT (40) at 240, 320. It shows only for gameType 1
        // below a stage-specific level. Stage 1 also hides it at level 25, stage 10 always shows
        // it, and other stages never do.
        if(gameType!=1)return;
        if(stage==0)
            {if(level<80)drawImageRow(g, images[33], tick % 4, 4, 0, 240, 320, 40);}
        else if(stage==1)
        {if(level<67 && level!=25)drawImageRow(g, images[33], tick % 4,4, 0, 240, 320, 40);}
        else if(stage==2)
        {if(level<12)drawImageRow(g, images[33], tick % 4,4, 0, 240, 320, 40);}
        else if(stage==3)
        {if(level<11)drawImageRow(g, images[33], tick % 4,4, 0, 240, 320, 40);}
        else if(stage==4)
        {if(level<56)drawImageRow(g, images[33], tick % 4,4, 0, 240, 320, 40);}
        else if(stage==10)
        {drawImageRow(g, images[33], tick % 4,4, 0, 240, 320, 40);}


    }

    private void drawTitleScreen(Graphics g)
    {
        drawImageAt(g, images2[0], 0, 0, 20);
        drawImageRow(g, images2[1], menuIndex, 6, 0, 120, 250, 17);
        drawImageColumn(g, images2[2], 0, 2, 0, (37) - ((tick % 3) - 1), 257, 20);
        drawImageColumn(g, images2[2], 1, 2, 0, (120 + 51) + ((tick % 3) - 1), 257, 20);
    }

    private void drawModeSelect(Graphics g)
    {
        drawImageAt(g, images2[25], 0, 0, 20);
        byte byte0[] = {
            20, 19, 21
        };
        for(int i = 0; i < 2; i++)
        {
            if(i == pageIndex)
                drawImageRow(g, images2[22], 1, 2, 0, 120, 82 + 59 * i, 17);
            else
                drawImageRow(g, images2[22], 0, 2, 0, 120, 82 + 59 * i, 17);
            drawImageAt(g, images2[byte0[i]], 120, 96 + 59 * i, 17);
        }

        drawButtons(g, 4);
        paintSoftKeys(g,0);
    }

    private void drawIntroScreen(Graphics g)
    {
        // The dialog is rebuilt only when confirmed is set and then reused each frame. confirmed
        // must be true on the first draw, or dialog is still null when painted.
        if(confirmed)
        {
            dialog=new OptionMenu("游戏简介\n\n这个游戏是让玩家在我们的小美女琪琪的指导下成长为一个合格的魔术师。在游戏的过程中我们会在惊叹中学习到一些魔术的基本技巧。并且可以用这个游戏表演给朋友看哦。想让周围的人为你而欢呼么？想让周围的人用渴求的目光注视你么？这款游戏绝对能让你成为众人的焦点，当然，前提是你表演的很棒，是一个出色的——魔术师。",
                      48,82,132,168,this,1);
            confirmed=false;
        }
        drawImageAt(g, images2[25], 0, 0, 20);
        drawImageRow(g, images2[22], 0, 2, 0, 120, 5, 17);
        drawImageAt(g, images2[20], 120, 19, 17);
        drawImageAt(g, images2[28], 120, 59, 17);
        dialog.paint(g);
        paintSoftKeys(g,2);
    }

    private void drawControlsScreen(Graphics g)
    {
        if(confirmed)
        {
            dialog=new OptionMenu("操作说明\n\n导航键和数字键2，4，6，8：控制光标上下左右移动。\n确定键和数字键5： 确定键。\n左右软键： 功能键，不同魔术中有不同的功能。",48,82,132,168,this,1);
            confirmed=false;
        }
        drawImageAt(g, images2[25], 0, 0, 20);
        drawImageRow(g, images2[22], 0, 2, 0, 120, 5, 17);
        drawImageAt(g, images2[19], 120, 19, 17);
        drawImageAt(g, images2[28], 120, 59, 17);
        dialog.paint(g);
        paintSoftKeys(g,2);
    }

    private void drawAboutScreen(Graphics g)
    {
        if(confirmed)
        {
            dialog=new OptionMenu("关于\n示例游戏\n开发工作室\n客服电话：\n000-00000000\n客服邮箱：\nservice@studio.example\n",48,82,132,168,this,1);
            confirmed=false;
        }
        drawImageAt(g, images2[25], 0, 0, 20);
        drawImageRow(g, images2[22], 0, 2, 0, 120, 5, 17);
        drawImageAt(g, images2[34], 120, 19, 17);
        drawImageAt(g, images2[28], 120, 59, 17);
        dialog.paint(g);
        paintSoftKeys(g,2);
    }

    private void drawMusicPrompt(Graphics g)
    {
        loadSprite(1);
        for(int i = 21; i < 25; i++)
            loadSprite(i);

        drawImageAt(g, images2[25], 0, 0, 20);
        drawImageRow(g, images2[22], 0, 2, 0, 120, 5, 17);
        drawMenuButtons(g, bestScore);

        drawImageAt(g, images[1], 0, 320, 36);
        int i = expressionData.getPointX(6, animFrame2);
        expressionData.drawFrame(g, images[8], 100, 100, false, false, i);
        advanceFrame(24, true);
        g.setColor(0);
        g.drawString("是否打开音乐？", 9, 254, 20);

        paintSoftKeys(g, 1);
    }

}
