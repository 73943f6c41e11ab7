import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class CardGameCanvas extends Canvas implements Runnable {
    public byte phase = 1;
    public Font font = Font.getFont(0, 0, 8);
    public int fontHeight = font.getHeight();
    public RPmidlet midlet;
    public OptionMenu dialog;
    public Image[] images;
    public Image[] images2;
    public byte cardOffsetX = 40;
    public int gold;
    public int selectedCardCount = 2;
    public int animFrame2;
    public String message;
    public int statusIntervalX;
    public int statusIntervalY;
    public SpriteAtlas nudgeSpriteData;
    public boolean deckConfirmed = false;
    public int tick;
    public int cursorC = 0;
    public int gameType;
    public byte[] rollResults = new byte[10];
    public int[] choiceNumbers = new int[5];
    public int fieldX;
    public int bonusIndex;
    public byte helpPage = 0;
    public int animCounter = 0;

    private void paintControls(Graphics g) {
        drawImageAt(g, images2[9], 0, 0, 20);
        byte[] imageIndices = {6, 7, 5, 38, 39, 32};
        if (cursorC < 5) {
            // rollResults holds one row of 5 per game type, so gameType must be 1 or 2. For
            // example, gameType 2 with cursorC 3 reads index 8. A value of 1 shows the cursor's
            // own image, and anything else shows the fallback imageIndices[5].
            if (rollResults[cursorC + (gameType - 1) * 5] == 1) {
                drawImageAt(g, images2[imageIndices[cursorC]], 34, 202, 20);
            } else {
                drawImageAt(g, images2[imageIndices[5]], 34, 202, 20);
            }
        } else {
            drawImageAt(g, images2[imageIndices[5]], 34, 202, 20);
        }

        if (cursorC > 0) {
            // tick % 3 - 1 cycles through -1, 0 and 1. The left arrow is negated and the right one
            // is not, so the pair bob in opposite directions. Arrows show only while the cursor
            // can still move within 0..4.
            drawImageColumn(g, images2[8], 0, 2, 0, 0 - (tick % 3 - 1), 199, 20);
        }
        if (cursorC < 4) {
            drawImageColumn(g, images2[8], 1, 2, 0, 137 + (tick % 3 - 1), 199, 20);
        }

        if (gameType == 1) {
            drawButtons(g, 1);
        } else if (gameType == 2) {
            drawButtons(g, 2);
            drawImageAt(g, images2[16], 52, 295, 20);
            // choiceNumbers has 5 entries, so cursorC must stay below 5 here.
            drawNumber(g, images2[17], choiceNumbers[cursorC], 168, 296);
        }

        paintSoftKeys(g, 0);
    }

    private void paintMenu(Graphics g) {
        loadSprite(1);
        drawImageAt(g, images2[9], 0, 0, 20);
        drawImageAt(g, images2[12], 26, 77, 20);
        drawImageAt(g, images2[11], 10, 217, 20);
        // The highlight y of 92 + 22 * bonusIndex sits 3 pixels above row bonusIndex of the list
        // drawn below, so bonusIndex must be 0..4.
        drawImageAt(g, images2[13], 40, 92 + 22 * bonusIndex, 20);

        // Anchor 36 is BOTTOM | LEFT, so y 320 is the image's bottom edge.
        drawImageAt(g, images[1], 0, 320, 36);
        int pointX = nudgeSpriteData.getPointX(6, animFrame2);
        nudgeSpriteData.drawFrame(g, images[8], 100, 100, false, false, pointX);
        advanceFrame(24, true);

        g.setColor(0);
        if (fieldX == 0) {
            g.drawString("请问您需要什么？", 9, 254, 20);
        } else {
            // "not enough money" stays shown for a few frames
            g.drawString("你的钱不够", 9, 254, 20);
            ++fieldX;
            // Once fieldX is set to 1, the message shows for 10 paints (fieldX 1..10) before it
            // resets.
            if (fieldX > 10) {
                fieldX = 0;
            }
        }

        // bs[i] is drawn beside strings3[i], so both arrays must keep the same length.
        byte[] bs = new byte[]{3, 6, 9, 15, 20};
        String[] strings3 = new String[]{"眼花缭乱", "飞灰传书", "神来一手", "奇怪的绳子", "左黑右红"};
        for (int i = 0; i < strings3.length; i++) {
            g.drawString(strings3[i], 50, 95 + 22 * i, 20);
            drawNumber(g, images2[18], bs[i], 156, 98 + 22 * i);
        }
        drawNumber(g, images2[18], gold, 51, 226);
        drawImageColumn(g, images2[14], 0, 2, 0, 107, 75 - (tick % 3 - 1), 20);
        drawImageColumn(g, images2[14], 1, 2, 0, 107, 198 + (tick % 3 - 1), 20);
        drawButtons(g, 3);

        paintSoftKeys(g, 0);
    }

    private void paintHelp(Graphics g) {
        // builds the text box once: page 0 shows the trick's effect, page 1 its method
        if (deckConfirmed) {
            // Stays " " when bonusIndex is outside 0..4 or helpPage is not 0 or 1.
            String string3 = " ";
            if (bonusIndex == 0) {
                if (helpPage == 0) {
                    string3 = "魔术效果" + "\n\n" + "洗完牌后让观众把牌均分成4份，打开顶牌让观众看清是4张非A的杂牌。然后你让观众把4份顶上的几张牌随便任意互换，换1张、2张、n张都行换到他精疲力尽晕头转向时为止，你自己也差不多晕了然后打开4份顶牌，居然是4条A！！观众两眼一黑¨¨¨";
                } else if (helpPage == 1) {
                    string3 = "魔术原理" + "\n\n" + "首先理牌：" + "\n" + "准备4条1和1张杂牌红桃K，将杂牌放在4条A上面，然后，将这5张牌放在牌顶假洗后让观众将牌平均分成a、b、c、d4份（注意要均分）然后让观众打开4份的顶牌，是4张非A的杂牌其实你知道，d份顶牌红桃K下面是四条A。下面让观众晕头转向的移魂大法开始了（自己拿一幅牌跟着做，你也晕）" + "\n\n" +
                            "1.从a拿1张牌放在b上，从b拿2张放在c上，从c拿一半放在a上；" + "\n" +
                            "2.接着忽悠，从d拿1张放在c上（注意：此时，拿完后d顶牌是4条A）从a拿3张放在b上，再从a拿2张放在c上" + "\n" +
                            "3.继续忽悠，从d拿1张放a上（注意：此时，拿完后a顶牌是A,d顶牌还剩3张A）从b拿2张放c上" + "\n" +
                            "4.从d拿1张放在b上（拿完后，a、b顶牌都是A，d顶牌是2张A）" + "\n" +
                            "5.从d拿一半放c上（当然，这时c顶牌是2条A，a、b顶牌也还是A）" + "\n" +
                            "6.最后一步必杀，从c拿1张放d上，OK，此时4份牌顶牌都是A了。" + "\n" +
                            "现在你明白了，中间那些移牌都是忽悠你的，做的越多越乱越好关键是第四份牌上面的4条A别把它移乱了，移一条A到哪你自己心里有数就行了。" + "\n";
                }
            } else if (bonusIndex == 1) {
                if (helpPage == 0) {
                    string3 = "魔术效果" + "\n\n" + "两张白纸，在其中一张上用黑笔写一个字，然后将其烧毁，把灰弄到第二张白纸上，用手一揉字就在第二张纸上了。";
                } else if (helpPage == 1) {
                    string3 = "魔术原理" + "\n\n" + "其实是在第二张纸上用白蜡烛写了个同样的字，看不见，灰在纸上一揉就吸在蜡字上，所以字就能看见了。";
                }
            } else if (bonusIndex == 2) {
                if (helpPage == 0) {
                    string3 = "魔术效果" + "\n\n" + "把牌分为2份，一份在桌上，一份在手上，从手上牌组最上面一张张抽取给观众看，分别是4张A，每给观众看一张就放在桌上的那堆牌的顶端。然后放下手中的牌堆，拿起桌上的一堆，一张张的铺下4张，然后每张后面跟上3张，也就是4堆，每堆4张，随意取出一堆，手拈一展一翻是4张A。";
                } else if (helpPage == 1) {
                    string3 = "魔术原理" + "\n\n" + "开始演示的3张是单张A，最后一张是4张牌，最前面是1张是A，也就是原来的排列从上到下是AAAXXXA。每次演示完放到另外一堆，就让后来的排列成为了XXXAAAA，开始铺的4张是XXXA，然后在A后面跟AAA，其他X后面随便跟3张，最后不经意的取出4张A那份。重要的是要和观众保持距离，前2张A注意给观众看清楚，后面2张就带过吧。之后的取牌也要尽量自然就可以了。";
                }
            } else if (bonusIndex == 3) {
                if (helpPage == 0) {
                    string3 = "魔术效果" + "\n\n" + "手里拿一根绳子，大家可以看到绳子是软的，用手在绳子上摸了一下，绳子慢慢变直了，竟然可以直立在手中。大喊一声：软，绳子立刻软了下来。";
                } else if (helpPage == 1) {
                    string3 = "魔术原理" + "\n\n" + "绳子是特制的，类似自行车链条，也可以用自行车链条代替，不过上面要缠上线，别露馅了哦。因为一面硬一面软，这样的效果很容易就能达到";
                }
            } else if (bonusIndex == 4) {
                if (helpPage == 0) {
                    string3 = "魔术效果" + "\n\n" + "6张牌，3红3黑，拿起来分开展示给观众看，左手3黑右手3红，合起来再分开，然后交叉插在一起再分成2堆，左手一堆右手一堆，还是左手3黑右手3红。";
                } else if (helpPage == 1) {
                    string3 = "魔术原理" + "\n\n" + "关键在开始的合起来再分开，分开的时候上下按住对面的一张牌，也就是分开的时候交换了一张牌。举例，第一次合在一起的时候左手在上右手在下，也就是3黑在上，3红在下。左手按住最下面的一张红牌，右手按住最上面的一张黑牌，然后分开，这个时候左手2黑1红，右手1黑2红，再交叉插起来的时候左手还必须在靠上的位置，交叉过后，自然就让同色的又在一起了，再分成2堆了。左手拿上面的，右手拿下面的一堆，展开就完成了。重点在于开始的抽牌不能露马脚，还有就是第一次哪个手在上就哪个在上。";
                }
            }
            dialog = new OptionMenu(string3, 48, 82, 132, 168, this, 1);
            // After this, changing helpPage or bonusIndex does not change the text until
            // deckConfirmed is set again.
            deckConfirmed = false;
        }
        drawImageAt(g, images2[25], 0, 0, 20);
        drawImageAt(g, images2[28], 120, 59, 17);
        // helpPage picks one of the two frames in this strip.
        drawImageRow(g, images2[35], helpPage, 2, 0, 19, 28, 20);
        // dialog exists only if deckConfirmed was true on an earlier or the current help paint.
        dialog.paint(g);
        paintSoftKeys(g, 2);
    }

    /**
     * Mode 0 draws both soft keys, 1 the left only, 2 the right only, and other values draw none.
     */
    private void paintSoftKeys(Graphics g, int gameState) {
        if (gameState == 0) {
            drawImageAt(g, images2[3], 3, 282, 20);
            drawImageAt(g, images2[4], 198, 282, 20);
        } else if (gameState == 1) {
            drawImageAt(g, images2[3], 3, 282, 20);
        } else if (gameState == 2) {
            drawImageAt(g, images2[4], 198, 282, 20);
        }

    }
}
