import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class CardGameCanvas extends Canvas implements Runnable {

    public byte ProgFlag = 1;
    /**
     * System face, plain style, small size in MIDP constants.
     */
    public Font font = Font.getFont(0, 0, 8);
    public RPmidlet midlet;
    public DialogBox dialog;
    public Image[] images;
    public byte CardOffset = 43;
    public byte CardInterval = 40;
    public int Stage;
    /**
     * This literal text is put into dialog lines until a real name is assigned.
     */
    public String PlayerName = "null";
    public byte CardData_00;
    public byte CardData_22;
    public byte CardData_33;
    public String[] suitNames = {"\u7ea2\u5fc3", "\u9ed1\u6843", "\u65b9\u5757", "\u6885\u82b1"};
    /**
     * Ranks are 1-based: rank r is shown as rankNames[r - 1], so ranks 11, 12 and 13 in getIndexes
     * appear as J, Q and K.
     */
    public String[] rankNames = {"A", "2", "3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K"};
    public byte suitIndex = 0;
    public byte rankIndex = 1;
    public int[][] FiveCards;
    public int[][] FourCards;
    public Random random1 = new Random();
    public Random random2 = new Random();
    public int Tick;
    public boolean Flag_Init_Draw = true;
    public int AnimeIndex = 0;
    // per suit row: animation frames of {x, y}
    public int[][][] DealPath;
    public byte[] choices = {99, 99, 99, 99, 99, 99, 99};
    public byte[][] cardSlots = {{99, 99}, {99, 99}, {99, 99}, {99, 99}, {99, 99}, {99, 99}, {99, 99}, {99, 99}, {99, 99},
            {99, 99}};
    public int ExtraCounter = 0;

    /**
     * Rows are either four entries with "1" first, ending in text, or two entries with "2" first,
     * ending in a number.
     */
    private String[][] getStoryline() {
        // M == 对白；
        // S == 选项
        String[][] DialogTextFile;
        // The table is rebuilt on every call, so the concatenated rows show suitIndex and
        // rankIndex as they are at call time. rankIndex must be 1..13, because rank 1 maps to
        // rankNames[0].
        return DialogTextFile =

                new String[][]{

                        {"1", "2", "1", "\u4eca\u5929\u8981\u8868\u6f14\u865a\u865a\u5b9e\u5b9e\u4e86\uff0c\u4f60\u51c6\u5907\u597d\u4e86\u4e48\uff1f"},
                        {"1", "1", "1", "\u96be\u8bf4\u6070~\u96be\u8bf4\u6070~"},
                        {"1", "2", "3", "\u5c31\u4f60\u8fd8\u88c5\u6df1\u6c89\u2026\u2026"},
                        {"1", "1", "1", "\u90a3\u5f53\u7136\u2026\u2026      \u554a\uff01\u7c73\u7c92\u513f\uff01"},
                        {"1", "2", "1", "\u597d\u4e86\uff0c\u6211\u4eec\u53ef\u4ee5\u5b89\u5fc3\u5f00\u59cb\u4e86"},

                        {"2", "25"},
                        {"1", "2", "1", "\u9996\u5148\u8fdb\u6765\u4e00\u5f20\u9ed1\u6843A\u5427\u3002"},

                        {"2", "26"},
                        {"1", "2", "1", "\u90a3\u4e48\u518d\u968f\u4fbf\u62bd\u53d6\u4e00\u5f20\u724c\u5427\u3002"},

                        {"2", "27"},
                        {"1", "2", "1", "\u770b\u597d\u4e86\uff0c\u662f\u9ed1\u6843A\u548c" + suitNames[suitIndex] + rankNames[rankIndex - 1]},
                        {"1", "2", "1", "\u53ef\u4ee5\u5f00\u59cb\u65cb\u8f6c\u5566\u3002"},
                        {"2", "28"},
                        {"1", "2", "1", "\u53ef\u4ee5\u518d\u65cb\u8f6c\u6216\u8005\u6309\u5de6\u53f3\u8f6f\u952e\u5f00\u724c\u54e6\u3002"},

                        {"2", "29"},
                        {"1", "2", "4", "\u6548\u679c\u5982\u4f55\uff1f\u8fd8\u8981\u518d\u6765\u4e00\u6b21\u4e48\uff1f"},
                        {"2", "19"},

                        {"1", "2", "1", "\u600e\u4e48\u6837\uff1f\u8fd9\u4e2a\u9b54\u672f\u8ba9\u4ed6\u5947\u602a\u4e86\u4e48\uff1f"},
                        {"2", "19"},
                        {"1", "2", "3", "\u662f\u54ea\u91cc\u51fa\u4e86\u95ee\u9898\u5462\uff0c\u8fd9\u6b21\u53ef\u8981\u603b\u7ed3\u4e0b\u54e6\u3002"},
                        {"2", "200"},
                        {"1", "2", "4", "\u4e0d\u9519\u54e6\uff0c\u518d\u63a5\u518d\u5389\u554a~\uff01"},
                        {"2", "200"}

                };
    }

    private String[][] getAssisant() {
        // M == 对白；
        // S == 选项
        String[][] DialogTextFile;
        // PlayerName, CardData_00, CardData_22, CardData_33, choices[0], cardSlots[2][1] and
        // cardSlots[4][1] are read while the table is built. Set them before calling, or the text
        // shows their initial values; for example, choices[0] still at 99 gives 100.
        return DialogTextFile =

                new String[][]{

                        {"1", "2", "1", "\u6b22\u8fce\u6765\u5230\u6211\u4e8b\u5148\u51c6\u5907\u597d\u7684\u9b54\u672f\u52a9\u624b\u3002"},
                        {"1", "2", "4", "" + PlayerName + "\u6700\u8fd1\u7684\u7ec3\u4e60\u5982\u4f55\u5440\uff1f\u6ca1\u6709\u5077\u61d2\u5427\u3002"},
                        {"1", "1", "1", "\u9ebb\u74dc=\u61d2\u866b\u6070\uff0c\u6070\u6070\u6070~\uff01"},
                        {"1", "2", "2", "\u4f60\u4e2a\u5c0f\u8ba8\u503a\u9b3c\uff0c\u5403\u7c73\u7c92\u513f\u53bb\u3002"},
                        {"1", "2", "3", "\u8fd9\u4e2a\u9b54\u672f\u51c6\u5907\u5de5\u4f5c\u5f88\u591a\u5462\uff0c\u8ba9\u6211\u4eec\u8d76\u5feb\u5f00\u59cb\u5427\u3002"},

                        {"1", "2", "1", "\u9996\u5148\u9009\u62e9\u7b2c\u4e00\u6b21\u53bb\u6389\u7684\u6708\u4efd\u5427\u3002"},
                        {"2", "47"},
                        {"2", "48"},

                        {"1", "2", "1", "\u597d\u7684\u54e6\uff0c\u8fd8\u6709\u4e00\u4e2a\u5947\u6570\u7684\u8bf4\u3002"},
                        {"2", "49"},
                        {"2", "50"},

                        {"1", "2", "1", "\u9009\u62e9\u8d70\u8def\u7684\u6b65\u6570\u5427\u3002"},
                        {"2", "51"},
                        {"2", "52"},

                        {"1", "2", "1", "\u597d\u4e86\uff0c\u4e0b\u9762\u662f\u8fde\u6d88\u76843\u4e2a\u5076\u6570\u3002"},
                        {"2", "53"},
                        {"2", "54"},

                        {"1", "2", "1", "\u5f88\u597d\uff0c\u8fd8\u67092\u4e2a\u5076\u6570\u3002\u4e3a\u4e86\u9632\u6b62\u6709\u79fb\u52a8\u4e0d\u5230\u7684\u60c5\u51b5\u5c31\u5e2e\u4f60\u9009\u62e910\u548c12\u5427\u3002"},
                        {"1", "2", "1", "\u79fb\u52a8\u7b2c3\u6b21\u7684\u6b65\u6570\u662f\u591a\u5c11\u5462\uff1f"},
                        {"2", "55"},
                        {"2", "56"},

                        {"1", "2", "1", "\u6069\uff0c\u90a3\u4e48\u4e4b\u540e\u6211\u4eec\u5c31\u8981\u9009\u62e9\u53bb\u6389\u54ea\u4e9b\u5947\u6570\u7684\u8bf4\u3002"},
                        {"2", "57"},
                        {"2", "58"},

                        {"1", "2", "1", "\u6069\uff0c\u53bb\u63892\u4e2a\u5947\u6570\u5427\uff0c\u4e3a\u4e86\u9632\u6b62\u79fb\u52a8\u4e0d\u5230\u7684\u60c5\u51b5\u5c31\u5e2e\u4f60\u9009\u4e2a" + CardData_00 + "\u5427\u3002"},
                        {"1", "2", "1", "\u9009\u62e9\u4e0b\u4e0b\u9762\u8d70\u7684\u6b65\u6570\u5427\u3002"},
                        {"2", "59"},
                        {"2", "60"},

                        {"1", "2", "1", "\u8fd9\u6b21\u6211\u4eec\u8981\u9009\u62e9\u53bb\u6389\u7684\u5076\u6570\u3002"},
                        {"2", "61"},
                        {"2", "62"},

                        {"1", "2", "4", "\u597d\u5f97\uff0c\u518d\u9009\u62e9\u4e00\u6b21\u79fb\u52a8\u7684\u6b65\u6570\u5427\u3002"},
                        {"2", "63"},
                        {"2", "64"},

                        {"1", "2", "1", "\u597d\u5f97\uff0c\u8fd9\u6b21\u6211\u4eec\u628a" + CardData_22 + "\u6708\u7ed9\u53bb\u6389\u5427."},

                        {"1", "2", "1", "\u8fd9\u4e0b\u53ea\u5269\u4e0b\u6700\u540e3\u4e2a\u4e86\u3002\u9009\u62e9\u4f60\u7684\u6b65\u6570\u5427\u3002"},
                        {"2", "65"},
                        {"2", "66"},

                        {"1", "2", "1", "\u5927\u529f\u544a\u6210\uff01\u6700\u540e\u7684\u6570\u5b57\u5c31\u662f" + CardData_33 + "\u3002"},
                        {"1", "2", "1", "\u597d\u7684\uff0c\u90a3\u6211\u4eec\u7ee7\u7eed\u3002\u4f60\u53ef\u4ee5\u968f\u4fbf\u5199\u5728\u67d0\u4e2a\u5730\u65b9\u54df\u3002"},
                        {"1", "2", "1", "\u4e0b\u9762\u628a\u624b\u673a\u7ed9\u5bf9\u65b9\u5427\u3002"},
                        {"2", "32"},

                        {"1", "2", "1", "\u4f60\u597d\u554a\uff0c\u6211\u662f\u5c0f\u9b54\u5973\u742a\u742a\uff0c\u770b\u89c1\u90a3\u91cc\u768412\u4e2a\u6708\u4efd\u4e86\u4e48\uff1f\u9009\u62e9\u4e00\u4e2a\u4f60\u559c\u6b22\u7684\u5427\u3002"},
                        {"2", "67"},

                        {"1", "2", "1", "\u4f60\u6ca1\u628a\u9009\u62e9\u7684\u6708\u4efd\u544a\u8bc9\u4ed6\u4e86\u5427\uff0c\u4e0b\u9762\u6309\u4ed6\u7684\u8bf4\u6cd5\u6765\u505a\u54e6\u3002"},
                        {"1", "2", "1", "\u79fb\u52a8" + (choices[0] + 1) + "\u6b65\u5427\u3002"},
                        {"2", "68"},
                        {"1", "2", "1", "\u4ed6\u5e94\u8be5\u53bb\u6389\u51e0\u4e2a\u6708\u4efd\u4e86\u5427"},
                        {"2", "69"},
                        {"1", "2", "1", "\u4e0b\u9762\u662f\u79fb\u52a8" + cardSlots[2][1] + "\u6b65\u54df"},
                        {"2", "70"},
                        {"1", "2", "1", " \u7ee7\u7eed\u53bb\u6389\u6708\u4efd\u54e6"},
                        {"2", "71"},
                        {"1", "2", "1", "\u79fb\u52a8\uff0c\u79fb\u52a8" + cardSlots[4][1] + "\u6b65~~\u7136\u540e\u53bb\u6389\u51e0\u4e2a\u6708\u4efd\u54e6"},
                        {"2", "72"},
                        {"2", "73"},
                        {"1", "2", "1", "\u73b0\u5728\u5269\u4e0b\u7684\u5df2\u7ecf\u4e0d\u591a\u4e86\u54e6\uff0c\u4f60\u77e5\u9053\u4ed6\u4f1a\u4e8b\u5148\u5199\u54ea\u4e2a\u6570\u5b57\u4e48\uff1f\u522b\u8ba9\u4ed6\u5f97\u901e\u54df\u3002"},
                        {"2", "74"},
                        {"2", "75"},
                        {"2", "76"},
                        {"2", "77"},

                        {"1", "2", "1", "\u6700\u540e\u4e00\u6b21\u5462\uff0c\u52a0\u6cb9\u8d70\u5427\u3002"},
                        {"2", "78"},
                        {"2", "79"},

                        {"1", "2", "1", "\u770b\u770b\u4f60\u7684\u624b\u673a\u6216\u8005" + PlayerName + "\u4e8b\u5148\u51c6\u5907\u597d\u7684\u5176\u4ed6\u4e1c\u897f\u5427\u3002"},
                        {"1", "2", "1", "\u600e\u4e48\u6837\uff1f\u4f60\u6700\u7ec8\u9009\u62e9\u7684\u6708\u4efd\u6709\u88ab\u731c\u4e2d\u4e48\uff1f"},

                        {"2", "19"},
                        {"1", "2", "3", "\u5509\uff0c\u90a3\u5c31\u4e0b\u6b21\u518d\u8868\u6f14\u7ed9\u4f60\u770b\u5427\u3002"},

                        {"2", "200"},
                        {"1", "2", "1", "\u77e5\u9053\u79d8\u5bc6\u4e48\uff1f\u4e0d\u7ba1\u662f\u5426\u77e5\u9053\uff0c\u90fd\u795d\u613f\u4f60\u5f00\u5fc3\u5feb\u4e50\u54df\u3002"},

                        {"2", "200"}
                };
    }


    private void Tick_Update() {
        Tick++;
        // Wraps long before int overflow, so Tick stays non-negative.
        if (Tick > 100000000)Tick = 0;
    }

    /**
     * Deals FiveCards from ActionList and FourCards from RestList, so no card appears in both.
     */
    private void getIndexes() {

        // 12 cards as {suit, rank}, ranks J, Q, K
        byte[][] hand1Suits = {
                {0, 11},
                {2, 11},
                {3, 11},
                {1, 11},

                {0, 12},
                {2, 12},
                {3, 12},
                {1, 12},

                {0, 13},
                {2, 13},
                {3, 13},
                {1, 13},
        };

        int[][] ActionList = new int[6][2];
        int[][] RestList = new int[6][2];

        // pairs picked out of the four suits of one rank
        byte[][] PosIndex = new byte[6][];

        PosIndex[0] = new byte[]{0, 1};
        PosIndex[1] = new byte[]{0, 2};
        PosIndex[2] = new byte[]{0, 3};
        PosIndex[3] = new byte[]{1, 2};
        PosIndex[4] = new byte[]{1, 3};
        PosIndex[5] = new byte[]{2, 3};

        // the pair left over for each entry of PosIndex
        byte[][] RestIndex = new byte[6][];

        RestIndex[0] = new byte[]{2, 3};
        RestIndex[1] = new byte[]{1, 3};
        RestIndex[2] = new byte[]{1, 2};
        RestIndex[3] = new byte[]{0, 3};
        RestIndex[4] = new byte[]{0, 2};
        RestIndex[5] = new byte[]{0, 1};

        int jackPair = Math.abs(random1.nextInt()) % 6;
        // Each rank draws its pair on its own, so the three pairs do not have to match.
        int queenPair = Math.abs(random2.nextInt() + random1.nextInt()) % 6;
        int kingPair = Math.abs(random2.nextInt() - random1.nextInt()) % 6;

        // ActionList rows 0-1 get two jacks, rows 2-3 two queens and rows 4-5 two kings. RestList
        // gets the other two of each rank, so the two lists together hold all twelve cards once.
        ActionList[0][0] = hand1Suits[PosIndex[jackPair][0]][0];
        ActionList[0][1] = hand1Suits[PosIndex[jackPair][0]][1];
        ActionList[1][0] = hand1Suits[PosIndex[jackPair][1]][0];
        ActionList[1][1] = hand1Suits[PosIndex[jackPair][1]][1];

        RestList[0][0] = hand1Suits[RestIndex[jackPair][0]][0];
        RestList[0][1] = hand1Suits[RestIndex[jackPair][0]][1];
        RestList[1][0] = hand1Suits[RestIndex[jackPair][1]][0];
        RestList[1][1] = hand1Suits[RestIndex[jackPair][1]][1];

        // Adding 4 or 8 moves into the queen or king block of hand1Suits. Card k of a rank sits at
        // k + 4 * (rank - 11).
        ActionList[2][0] = hand1Suits[PosIndex[queenPair][0] + 4][0];
        ActionList[2][1] = hand1Suits[PosIndex[queenPair][0] + 4][1];
        ActionList[3][0] = hand1Suits[PosIndex[queenPair][1] + 4][0];
        ActionList[3][1] = hand1Suits[PosIndex[queenPair][1] + 4][1];

        RestList[2][0] = hand1Suits[RestIndex[queenPair][0] + 4][0];
        RestList[2][1] = hand1Suits[RestIndex[queenPair][0] + 4][1];
        RestList[3][0] = hand1Suits[RestIndex[queenPair][1] + 4][0];
        RestList[3][1] = hand1Suits[RestIndex[queenPair][1] + 4][1];

        ActionList[4][0] = hand1Suits[PosIndex[kingPair][0] + 8][0];
        ActionList[4][1] = hand1Suits[PosIndex[kingPair][0] + 8][1];
        ActionList[5][0] = hand1Suits[PosIndex[kingPair][1] + 8][0];
        ActionList[5][1] = hand1Suits[PosIndex[kingPair][1] + 8][1];

        RestList[4][0] = hand1Suits[RestIndex[kingPair][0] + 8][0];
        RestList[4][1] = hand1Suits[RestIndex[kingPair][0] + 8][1];
        RestList[5][0] = hand1Suits[RestIndex[kingPair][1] + 8][0];
        RestList[5][1] = hand1Suits[RestIndex[kingPair][1] + 8][1];

        // five of the six picked cards
        byte[][] PickFive = new byte[6][];
        PickFive[0] = new byte[]{1, 2, 3, 4, 5};
        PickFive[1] = new byte[]{0, 2, 3, 4, 5};
        PickFive[2] = new byte[]{0, 1, 3, 4, 5};
        PickFive[3] = new byte[]{0, 1, 2, 4, 5};
        PickFive[4] = new byte[]{0, 1, 2, 3, 5};
        PickFive[5] = new byte[]{0, 1, 2, 3, 4};

        // four of the six remaining cards
        byte[][] SwapIndex = new byte[12][];
        SwapIndex[0] = new byte[]{1, 3, 4, 5};
        SwapIndex[1] = new byte[]{1, 2, 4, 5};
        SwapIndex[2] = new byte[]{0, 1, 2, 3, 5};
        SwapIndex[3] = new byte[]{1, 2, 3, 4};
        SwapIndex[4] = new byte[]{0, 3, 4, 5};
        SwapIndex[5] = new byte[]{0, 2, 4, 5};
        SwapIndex[6] = new byte[]{0, 2, 3, 5};
        SwapIndex[7] = new byte[]{0, 2, 3, 4};
        SwapIndex[8] = new byte[]{0, 1, 3, 5};
        SwapIndex[9] = new byte[]{0, 1, 3, 4};
        SwapIndex[10] = new byte[]{0, 1, 2, 5};
        SwapIndex[11] = new byte[]{0, 1, 2, 4};

        int Result_RouteIndex = Math.abs(random1.nextInt()) % 6;
        debugPrint("B:" + Result_RouteIndex);
        // The chosen row is overwritten with what ImplodeArrayChars returns. The loop below needs
        // at least five entries, each in 0..5.
        PickFive[Result_RouteIndex] = ImplodeArrayChars(PickFive[Result_RouteIndex]);

        // New arrays are allocated on every deal, so references taken from an earlier deal keep
        // the old cards.
        FiveCards = new int[5][2];
        FourCards = new int[4][2];
        for (int i = 0; i < 5; i++) {
            FiveCards[i][0] = ActionList[PickFive[Result_RouteIndex][i]][0];
            FiveCards[i][1] = ActionList[PickFive[Result_RouteIndex][i]][1];
        }

        int cardOrder = Math.abs(random2.nextInt() + random1.nextInt()) % 12;
        // Only four entries of the returned row are read, each in 0..5, even though row 2 holds
        // five.
        SwapIndex[cardOrder] = ImplodeArrayChars(SwapIndex[cardOrder]);
        for (int i = 0; i < 4; i++) {
            FourCards[i][0] = RestList[SwapIndex[cardOrder][i]][0];
            FourCards[i][1] = RestList[SwapIndex[cardOrder][i]][1];
        }
    }

    private void drawDealAnimation(Graphics graphics) {
        // three rows of four cards, each row starts 8 frames after the previous one
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 4; column++) {
                // Row 1 lags row 0 by 8 frames and row 2 lags by 16. At AnimeIndex 10 the rows are
                // at frames 10, 2 and -6.
                int frame = 0 + AnimeIndex - 8 * row;
                // Frames past the end of a path are held at the last entry, so a card that has
                // finished moving stays drawn in place. DealPath is indexed by column here, so it
                // needs at least four rows, and each row needs at least DealPath[0].length
                // entries.
                int pathIndex = frame >= DealPath[0].length ? DealPath[0].length - 1 : frame;
                // Entry 0 is never drawn, and neither is a row whose start is still ahead (frame
                // below 1). A row first appears at path entry 1.
                if (pathIndex > 0) {
                    drawCard(graphics, row * 4 + column, DealPath[column][pathIndex][0], 5 + row * 61, DealPath[column][pathIndex][1]);
                }
            }
        }
        // This is called once per drawn frame, and it advances the animation by one step each
        // time.
        AnimeIndex++;
        // Row 2 starts 16 frames late and reaches its last entry at AnimeIndex 15 + length. The
        // stage advances in that same call. With a path of 10 entries, row 2 draws entry 9 at
        // AnimeIndex 25, then the count becomes 26 == 16 + 10. The test is an exact match and
        // AnimeIndex is not reset here.
        if (AnimeIndex == 16 + DealPath[0].length) {
            Stage++;
            Flag_Init_Draw = true;
        }
    }

}
