import java.util.Calendar;
import java.util.Date;
import java.util.Random;
import java.util.TimeZone;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public final class CardGameCanvas extends Canvas implements Runnable {

    // 当前场景（paint 中按此分派）
    public byte phase = 1;
    /**
     * Font fields 0, 0, 8 select the system face, plain style and small size; fontHeight is taken
     * from this font.
     */
    public Font font = Font.getFont(0, 0, 8);
    public int fontHeight = font.getHeight();
    public RPmidlet midlet;
    public GameModule module;

    // 图片资源容器
    public Image[] images;
    public byte cardCount2 = 43;
    public Image[] images2;
    public byte cardOffsetX = 40;

    public Player player;
    public Player opponent;
    public GameLogic logic = new GameLogic(this);

    // 场景内帧计数
    public int animFrame;
    public int animFrame2;
    public int count;
    public int menuIndex;
    public int menuIndex2;
    public int cursor;
    public int level = 2;
    public int tick;
    public boolean locked;
    public String message;
    public int endX;
    public int endY;
    public int cursorY;
    public int elapsed;

    public SpriteAtlas buttonLeft;
    public SpriteAtlas buttonRight;
    public SpriteAtlas buttonUp;
    public SpriteAtlas buttonDown;
    public SpriteAtlas expressionData;

    public Image backBuffer;
    public Graphics backGraphics;
    public int animPhase;
    public int animStep;
    public int[][] firstPath;

    // 字符串资源
    public String playerName = "null";
    public String[] leftRightLabels = {"左边", "右边"};
    public String blankA = " ";
    public String blankB = " ";
    public byte cursor2;
    public byte cursorC;
    public byte cursorCol;
    public byte cursorRow;
    public byte cursorV;

    // 花色显示名（红心/黑桃/方块/梅花）
    public String[] suitNames = {"红心", "黑桃", "方块", "梅花"};

    // 点数显示名
    public String[] rankNames = {"A", "2", "3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K"};
    public int gold;

    public short[][] slotPositions;
    public byte cardIndex;
    public byte slotIndex;
    public byte menuSelection2 = 0;
    public byte selectedSlot = 1;
    public byte[] choices;
    public byte[] choices2;
    public boolean gameOverFlag;
    public int[][] cardPositions2;
    public int[][] cardPairs;
    public int[][] grid;

    public Random random = new Random();
    public Random dealRandom = new Random();
    public boolean answered = false;
    public boolean confirmed = false;
    public byte menuSelection = 0;
    public int actionState;

    // 当天日期，按 月*100+日 编码
    public int answer;
    public int comboA = 0;
    public int comboB = 0;
    public int sideIndex = 0;
    public int inputKey;
    public int fourthPick;
    public byte[] dealOrder = new byte[10];
    public int[] choiceNumbers = new int[5];
    public boolean soundOn = true;
    public int fieldX;
    public int displayValue;
    public static String basePath = "";
    public boolean needsReset = true;
    public int commandCode = 0;
    public int[][][] gridA;
    public int[][][] gridB;
    public int countP;
    public int chosen;
    public int lastCard = 0;
    public int nextCard = 0;
    public int cursorA;
    public int colIndex = 0;
    public int bonusIndex = 0;
    public int digitWidth;
    public boolean keyPressed;
    public int digitCursor;
    public boolean doneFlag;

    // 99 表示空位
    public byte[] cardSlots = {99, 99, 99, 99, 99, 99, 99};
    public byte[][] slotPairs = {{99, 99}, {99, 99}, {99, 99}, {99, 99}, {99, 99}, {99, 99}, {99, 99}, {99, 99}, {99, 99},
            {99, 99}};
    public byte[] cardOrder;
    /**
     * Starts at 99, the same value cardSlots uses for an empty slot.
     */
    public int pickedIndex = 99;
    public int scrollX = 0;
    public int scrollY = 0;
    public int[] counters = new int[12];
    public int rowCount = 1;
    public int colCount = 1;
    public boolean[] animDone = new boolean[2];
    public int cardCount;
    public byte turnSide = 0;
    public int actionPhase;
    public int[][] pointGrid = new int[4][2];
    public byte pickRow;
    public byte pickCol;
    public byte[] answerSlots = new byte[4];
    public int[][] pointGrid2 = new int[4][2];
    public int[] tileValues = new int[4];
    public boolean flagBh = false;
    public boolean finished = false;
    public int[] cardOffsets = new int[4];
    public int stage;
    public int animStep2;
    public byte slotCursor;
    public int[][] cardFaces;
    public int[][] cardStates;
    public int waitTicks;
    public boolean needsRedraw;
    public byte[] byteTable;
    public int frameCounter = 0;

    // 1=释放部分图块, 2=释放全部图块
    public byte needsUpdate = 0;
    public boolean needsRefresh = false;
    public byte[] bufferA = new byte[1];
    public byte[] bufferB = new byte[1];

    // 为 false 时提示按*键继续
    public static boolean inputEnabled = true;

    /**
     * Sets full-screen mode, computes today's date code and makes sure the high-score store holds
     * records.
     */
    public CardGameCanvas(RPmidlet midlet) {
        this.midlet = midlet;

        setFullScreenMode(true);

        animFrame2 = 0;

        Date date = new Date();

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.setTimeZone(TimeZone.getDefault());

        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);
        // Calendar.MONTH counts from zero, hence the +1; for example, March 7 gives 3*100+7 = 307.
        answer = (month) * 100 + (day);

        // Any record-store failure is swallowed here, so construction still finishes and the
        // canvas is usable.
        try {
            RecordStore rs = null;
            // Opening with create=true makes the store if absent; an empty store means first run.
            rs = RecordStore.openRecordStore("hiscoremagic", true);

            // 首次运行时建立排行榜记录
            if (rs.getNumRecords() < 1) {
                // The handle is closed before createHighScoreStore runs on the same store name.
                rs.closeRecordStore();
                createHighScoreStore();
            }

            rs.closeRecordStore();
        } catch (Exception e) {
        }
    }

    /**
     * Each frame clears a fixed 240x320 area, handles pending tile release or reload, then draws
     * the current scene.
     */
    public final void paint(Graphics g) {
        g.setColor(255, 255, 255);
        g.fillRect(0, 0, 240, 320);
        g.setFont(font);

        // 按状态释放/加载/重建
        if (needsUpdate == 1) {
            freeTiles();
            // Reset after handling so each release request runs only once.
            needsUpdate = 0;
        } else if (needsUpdate == 2) {
            freeAllTiles();
            // Collect right after dropping all tiles so their memory is back before later loads.
            System.gc();
            needsUpdate = 0;
        }
        // This runs after any release above, so a frame that both frees and refreshes frees first.
        if (needsRefresh) {
            loadSceneImages();
            needsRefresh = false;
        }

        // Advances once per paint, before the scene draws.
        advanceTick();

        switch (phase) {

            case 1:
                if (animFrame == 0)// 只执行一次
                {
                    // The array is sized by cardOffsetX (40), so tile indexes such as 36 and 37
                    // must stay below 40.
                    images2 = new Image[cardOffsetX];
                    loadTile(36);
                }
                drawCentered(g, images2[36]);

                animFrame++;
                // Each of these scenes shows for 11 frames, counting animFrame from 0 to 10.
                if (animFrame > 10) {
                    // Reset before switching so the next scene sees frame 0 and runs its one-time
                    // load.
                    animFrame = 0;
                    images2[36] = null;// 释放
                    setScene((byte) 2);
                }
                break;
            case 2:// LoadingScreen
                // Uses the images2 array allocated in scene 1, so this scene must follow it.
                if (animFrame == 0) {
                    loadTile(37);
                }

                drawCentered(g, images2[37]);

                if (animFrame == 1||animFrame == 2||animFrame == 3||animFrame == 4 )
                {

                }
                else if(animFrame == 5)// 只执行一次
                {
                    loadRecords();
                }
                else if(animFrame == 6)// 只执行一次
                {
                    // Sized by cardCount2, which starts at 43.
                    images = new Image[cardCount2];
                }

                animFrame++;
                if (animFrame > 10) {
                    animFrame = 0;
                    images2[33] = null;// 释放
                    setScene((byte) 4);
                }
                break;

            case 4:
                drawTitleScreen(g);
                break;


            case 5:
                drawStatusOverlay(g);
                break;

            case 6:
                paintControls(g);
                break;

            case 7:
                drawLoadingScreen(g);
                break;
            case 9:
                drawMusicPrompt(g);
                break;
            case 10:
                drawIntroScreen(g);
                break;
            case 11:
                drawAboutScreen(g);
                break;
            case 20:
                paintMenu(g);
                break;

            case 22:
                drawControlsScreen(g);
                break;

            case 25:
                drawModeSelect(g);
                break;

            case 26:
                paintHelp(g);
                break;
            default:
                break;
        }

        // Drawn after the scene so the prompt sits on top of it.
        if (!inputEnabled) {
            g.setColor(0);
            // Centred at x 120; the y value places the line's middle at the screen's vertical
            // centre, 160.
            g.drawString("按*键继续", 240 / 2, 320 / 2 - font.getHeight() / 2, Graphics.HCENTER | Graphics.TOP);
        }
    }
}
