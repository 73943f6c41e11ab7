/*
 * Runs a card-and-number magic-trick game on a full-screen 240x320 MIDP canvas. run requests a
 * repaint about every 100 ms. paint clears the screen, frees or loads image tiles when setScene
 * has flagged a scene change, bumps tick, and dispatches on phase to one screen painter. In the
 * stage scene, loadStep turns one row of the active stage's script table into either a text pager
 * or a numeric commandCode; drawScene animates that command, and keyPressed and keyReleased act on
 * keys by commandCode, mostly by raising level and setting needsRedraw so the next paint loads the
 * following row. Unlock flags, trick counts, the player name and gold are kept as twelve numbered
 * records in one RMS store, read by loadRecords and written by saveRecord, saveName and saveGold.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;
import java.util.TimeZone;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDletStateChangeException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Canvas for the card game scenes. commandCode picks what drawScene paints on each frame. Timed
 * scenes count their own frames (endX, animFrame, animStep2) and, when they end, raise level by
 * one and set needsRedraw. A counter must be reset to 0 before its scene starts again.
 * <p>
 * Key handling is driven by scene. In SCENE_STAGE, mode and commandCode then choose the handler,
 * and most handlers advance the story by raising level and setting needsRedraw.
 */
public final class CardGameCanvas extends Canvas implements Runnable {

    // 当前场景（paint 中按此分派）
    public byte phase = 1;
    /**
     * Small plain system font (face 0, style 0, size 8 in MIDP's Font constants). paint sets it on
     * the Graphics at the start of every frame, and the input prompt centres itself on its height.
     */
    public Font font = Font.getFont(0, 0, 8);
    public int fontHeight = font.getHeight();
    public RPmidlet midlet;
    /**
     * Scroll box for the intro, controls, about and trick-text screens. Each of those painters
     * rebuilds it while confirmed is true and paints it every frame, and keyPressed forwards keys
     * to it in those phases.
     */
    public OptionMenu dialog;

    // 图片资源容器
    public Image[] images;
    /**
     * Length of images, the ga_ sprite array allocated on the second splash's frame 6.
     * drawLoadingScreen loads indices below it five at a time, and freeSprites clears the same
     * range.
     */
    public byte cardCount2 = 43;
    /**
     * gm_ tile images, indexed by tile number. They are allocated with cardOffsetX slots on the
     * first splash frame, filled by loadTile, and emptied by freeTiles and freeAllTiles.
     */
    public Image[] images2;
    /**
     * Slot count of images2. loadTile ignores indices at or above it, and freeAllTiles clears
     * exactly this many.
     */
    public byte cardOffsetX = 40;

    /**
     * Pager for lines of speaker 1, placed at (90, 12); drawScene paints it only while needsReset
     * is true.
     */
    public TextPager topPager;
    /**
     * Pager for lines of speaker 2, placed at (9, 250). paintQiqi reads its finished flag on stage
     * frames to choose talking or resting faces, so drawLoadingScreen creates one before the stage
     * scene starts.
     */
    public TextPager bottomPager;
    /**
     * Name-entry form built with this canvas; command 0 puts its form on the display.
     */
    public NameInputForm nameInput = new NameInputForm(this);

    // 场景内帧计数
    public int animFrame;
    /**
     * Frame index into the face animation. advanceFrame counts it up and wraps it, and paintQiqi,
     * the shop and the music prompt all share it.
     */
    public int animFrame2;
    /**
     * Frames since a spin command (28 or 29) was loaded, counted by paintSoloWhich. FIRE starts a
     * spin only once it exceeds 5, about six frames after loadStep reset it.
     */
    public int count;
    /**
     * Selected main-menu entry, 0 to 5. It is also the row drawn from the six-row label strip
     * images2[1].
     */
    public int menuIndex;
    /**
     * Trick-select position 0..4. setScene resets it to 0 on entering that scene, and flags[cursor
     * + 5 * (gameType - 1)] says whether the entry is open.
     */
    public int cursor;
    /**
     * Index of the script table loadStep reads. 0 to 4 are the story versions of five tricks, 5 to
     * 9 the performance versions of the same tricks in the same order, and 10 is the first
     * meeting; paintTiles pairs stage n with n + 5 for backgrounds.
     */
    public int stage = 2;
    /**
     * Global frame counter raised once per paint by advanceTick; blinking arrows and bobbing
     * buttons read tick % 2, % 3 or % 4.
     */
    public int tick;
    /**
     * Set by paintSlots once the fifth pick has reached its slot. From then on the picked cards
     * are drawn face up and FIRE no longer picks.
     */
    public boolean locked;
    /**
     * Per-command frame counter. loadStep zeroes it for every command row, and each timed
     * drawScene branch compares it with its own end value. For command 6 it instead tracks the
     * slide of one pick, 1 to 10, with 0 meaning idle.
     */
    public int endX;
    /**
     * Speaker of the current text row, 1 or 2, parsed from column 1; FIRE advances the pager
     * belonging to that speaker.
     */
    public int cursorY;
    /**
     * Face for paintQiqi, 1 to 6, where 7 is turned into 1 or 3 by cursor2. It is set from column
     * 2 of rows spoken by speaker 2, and to 1 by the loading screen.
     */
    public int expression;

    /**
     * Animation atlases for the court-card commands: buttonRight for command 1, buttonUp for 3, 5,
     * 7, 8 and 9, and buttonLeft for 10. drawLoadingScreen loads them only for stages 1 and 6.
     */
    public SpriteAtlas buttonLeft;
    public SpriteAtlas buttonRight;
    public SpriteAtlas buttonUp;
    /**
     * Card-face atlas for drawCard2, loaded for stages 1, 3, 6 and 8.
     */
    public SpriteAtlas cardAtlas;
    /**
     * Face animation atlas for paintQiqi, the shop and the music prompt. It is loaded on loading
     * frame 4, and again when the shop or the help menu's music entry opens.
     */
    public SpriteAtlas expressionData;

    /**
     * Screen-sized image from createBuffer; command 1 passes it to buttonRight.drawFrame where the
     * other commands pass images[6].
     */
    public Image backBuffer;
    public Graphics backGraphics;
    /**
     * 0 while the cut of command 4 is idle and 1 while a cut runs. FIRE starts it, and
     * animateCardShuffle returns it to 0 once both halves have settled.
     */
    public int animPhase;
    /**
     * Sub-step 0 to 4 of the running cut; animateCardShuffle advances it.
     */
    public int animStep;
    /**
     * The five court cards as {suit, rank}, filled by getIndexes and revealed in pick order by
     * paintSlots.
     */
    public int[][] firstPath;

    // 字符串资源
    /**
     * The literal text "null" marks a missing name. While it is still there, the first menu entry
     * opens dialogue at stage 10 instead of trick select.
     * The script splices this string into several lines as it stands. Until it is reassigned,
     * those lines read the four letters "null".
     */
    public String playerName = "null";
    /**
     * Indexed by sideIndex when the spade-ace script says which side the card ended on.
     */
    public String[] leftRightLabels = {"左边", "右边"};
    /**
     * Words spliced into the spade-ace story. paintChoose sets blankA and paintSoloWhich sets
     * blankB before asking for the next row, so the rebuilt table already contains them.
     */
    public String blankA = " ";
    public String blankB = " ";
    /**
     * Months derived for the months trick. cardA is set by loadStep's pick 5, and markedMonth2,
     * cardB, cardC and cardD by the FIRE key of command 62; all are spliced into script text and
     * into cardOrder.
     */
    public byte cardA;
    public byte markedMonth2;
    public byte cardB;
    public byte cardC;
    public byte cardD;

    // 花色显示名（红心/黑桃/方块/梅花）
    public String[] suitNames = {"红心", "黑桃", "方块", "梅花"};

    // 点数显示名
    public String[] rankNames = {"A", "2", "3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K"};
    /**
     * Coin total, kept in record 12. Each completed performance adds one, and the shop subtracts
     * prices.
     */
    public int gold;

    /**
     * Shared position table, {x, y} per card, reallocated by loadStep for each command that needs
     * it: 20 entries for the spade-ace row, 12 for the court row, and n cells for month grids.
     * Animations move cards by writing into it.
     */
    public short[][] slot1;
    /**
     * Cursor over the 12-card court row in command 6; key handling steps it past cards already in
     * choices2.
     */
    public byte cardIndex;
    /**
     * In command 6, the pick slot (0..4) being filled next. From command 27 on, which of the 20
     * row cards was drawn.
     */
    public byte slotIndex;
    /**
     * The randomly drawn card: suit 0..3 and rank 1..13. Rank is one-based, so rankNames[rankIndex
     * - 1] names it.
     */
    public byte suitIndex = 0;
    public byte rankIndex = 1;
    /**
     * Pick list whose meaning follows the command. For command 6 it holds the card indexes chosen
     * in slots 0..4 (99 = empty); for the months commands 47 to 66 it holds the values offered in
     * each grid cell.
     */
    public byte[] choices2;
    /**
     * True while the stage's pause menu is shown. While set, stage keys drive only the menu, and
     * the controls and music scenes return to the stage instead of help.
     */
    public boolean pauseMenuOpen;
    /**
     * The four leftover court cards, {suit, rank}, shown by command 9.
     */
    public int[][] cardPositions2;

    public Random random = new Random();
    /**
     * True once drawTileRow has finished spreading the four picked numbers; only then does command
     * 18 accept digit-entry keys.
     */
    public boolean answered = false;
    /**
     * Set by setScene on every scene change. The text screens rebuild their OptionMenu while it is
     * true and then clear it, and the trick-text screen sets it again to switch pages.
     */
    public boolean confirmed = false;
    /**
     * Pause-menu entry 0..2: resume, controls, main menu.
     */
    public byte menuSelection = 0;

    // 当天日期，按 月*100+日 编码
    public int answer;
    /**
     * Hold counters for LEFT and RIGHT in the spade-ace commands. A press sets one to 1, each
     * paint adds 1 while it is above 0, and keyReleased turns its value into inputKey before
     * zeroing it.
     */
    public int comboA = 0;
    public int comboB = 0;
    /**
     * Which way the spin ended. paintSoloWhich draws 0 or 1 at random during the final revolution;
     * 1 leaves the two cards swapped.
     */
    public int sideIndex = 0;
    /**
     * Result of the last release in commands 29 and 31: 1 short LEFT, 2 long LEFT, 3 short RIGHT,
     * 4 long RIGHT, and 0 before any release.
     */
    public int inputKey;
    /**
     * One unlock flag per stage 0..9 (1 = open), the last digit of records 2 to 11. flags[0..4]
     * gate the story tricks and flags[5..9] the performance ones.
     */
    public byte[] flags = new byte[10];
    /**
     * The 12 court cards in dealt order. shuffleDeal fills it, and animateCardShuffle rewrites it
     * as a rotation by the cut count.
     */
    public byte[] dealOrder;
    /**
     * Performance counts of stages 5 to 9, the tens part of records 7 to 11; trick select shows
     * the one under the cursor in performance mode.
     */
    public int[] choiceNumbers = new int[5];
    /**
     * Music preference. It is toggled on the music prompt, and setScene(9) turns it into the
     * toggle position bestScore.
     */
    public boolean soundOn = true;
    /**
     * 0 normally. A failed purchase sets it to 1, and paintShop counts it up, showing the shortage
     * text until it passes 10.
     */
    public int fieldX;
    /**
     * Count shown beside the month grid: the moves left in a move command. Each successful move
     * lowers it, and the command ends when it reaches 0.
     */
    public int displayValue;
    /**
     * Prefix put before every resource path, as in basePath + "/gm_07.png"; it is empty by
     * default.
     */
    public static String basePath = "";
    /**
     * True when the current text row belongs to speaker 1; drawScene then draws the top portrait
     * and topPager. The skip key clears it, so the top box disappears until the next row loads.
     */
    public boolean needsReset = true;
    /**
     * Code of the current command row. loadStep stores it before acting on it, and drawScene and
     * keyPressed branch on it.
     */
    public int commandCode = 0;
    /**
     * Slide paths for command 21: gridB[column][frame] = {x, flag}. Flag 1 means the card has
     * landed, and drawCard then shows its number.
     */
    public int[][][] gridB;
    /**
     * Deal paths for commands 23 and 24: cardOffsets2[slot][frame] = {x, y}, eight frames per
     * slot.
     */
    public int[][][] cardOffsets2;
    /**
     * Cards of command 11 that have reached flip state 3. drawCardGrid advances the level when one
     * more reaches that state after it is 15.
     */
    public int flipCount;
    /**
     * Grid index picked in command 22 (row-major, 4 columns), or 99 for none. drawCard highlights
     * the card whose number equals it, and shuffleDeckOrder tracks it.
     */
    public int chosen = 99;
    /**
     * Positions in cardOffsets of the two cards drawDeck shows at the centre. drawDeck replaces
     * nextCard after each six-frame pass and keeps the two different.
     */
    public int lastCard = 0;
    public int nextCard = 0;
    /**
     * Cut count 1..11, chosen with UP and DOWN in command 4.
     */
    public int cursorA = 1;
    /**
     * Cut count copied from cursorA when FIRE starts a cut, so changing cursorA during a cut does
     * not alter the running animation.
     */
    public int colIndex = 1;
    /**
     * Shop item 0..4; it also chooses which trick text scene 26 shows.
     */
    public int bonusIndex = 0;
    /**
     * Spacing between the digits of each flying number in drawTileRow. It starts at one glyph's
     * width and grows by 4 px per frame to 34.
     */
    public int digitWidth;
    /**
     * Set by any key press in command mode and cleared by loadStep. Timed paint routines that wait
     * for a key test it and clear it, so one press advances at most once.
     */
    public boolean isCombo;
    /**
     * Digit being edited in command 18: 0 is the units digit at the right and 3 the thousands
     * digit.
     */
    public int digitCursor;
    /**
     * True when the previous spade-ace release was long (inputKey 2 or 4). paintChoose then
     * expects a short press, and the reverse.
     */
    public boolean doneFlag;

    // 99 表示空位
    public byte[] choices = {99, 99, 99, 99, 99, 99, 99};
    /**
     * Ten {cell, value} picks for the months planning (commands 48 to 66). Entry 0's value is also
     * the first month removed, and pick 0 resets all entries to 99.
     */
    public byte[][] cardSlots = {{99, 99}, {99, 99}, {99, 99}, {99, 99}, {99, 99}, {99, 99}, {99, 99}, {99, 99}, {99, 99},
            {99, 99}};
    /**
     * Months in removal order. cardOrder[k] - 1 is that month's grid cell, and the last entry is
     * the month left at the end.
     */
    public byte[] cardOrder;
    /**
     * Current permutation of card numbers for the twelve-card trick: position k shows card
     * cardOffsets[k], drawn as cardOffsets[k] + 1.
     */
    public int[] cardOffsets = new int[12];
    /**
     * Set by the two settling loops of animateCardShuffle's step 4; when both are true the cut
     * resets to idle.
     */
    public boolean[] animDone = new boolean[2];
    /**
     * Number of court cards in the row, 12 after command 6.
     */
    public int cardCount;
    /**
     * Frame counter for commands 21 to 24. loadStep resets it for 21, 23 and 24, and it keeps
     * counting through command 22.
     */
    public int step = 0;
    /**
     * Screen positions of the four date digits animated by drawDateReveal.
     */
    public int[][] pointGrid = new int[4][2];
    /**
     * Grid cells (row * 4 + column) of the four picks in the date-grid trick, 99 while unpicked.
     */
    public byte[] answerSlots = new byte[4];
    /**
     * Start and then current positions of the four picked numbers as drawTileRow flies them to the
     * answer column, indexed by grid row.
     */
    public int[][] pointGrid2 = new int[4][2];
    /**
     * Face value of the pick in each grid row.
     */
    public int[] tileValues = new int[4];
    /**
     * While true, drawCardGrid turns over the next card in flipOrder by itself. FIRE sets it in
     * command 11, and keyReleased clears it in stage 5 and in stage 0 after row 30.
     */
    public boolean finished = false;
    /**
     * The four entered digits, units first; command 18 compares 1000 * [3] + 100 * [2] + 10 * [1]
     * + [0] with answer.
     */
    public int[] counters = new int[4];
    /**
     * Row of the current stage table. Raising it with needsRedraw set makes paintStage load that
     * row on the next frame.
     */
    public int level;
    /**
     * Frame counter of drawDateReveal, reset by loadStep for command 20.
     */
    public int animStep2;
    /**
     * Face numbers of the 4x4 date grid, from setupGrid.
     */
    public int[][] cardFaces;
    /**
     * Flip state per cell of the date grid. In command 11, 0 is face down, 1..6 are flip frames
     * and 7/8 are face up. In commands 12 to 17, 0 is face up and selectable, 1..6 are flip frames
     * and 7 is turned away.
     */
    public int[][] cardStates;
    /**
     * When true, paintStage calls loadStep(level) before drawing and then clears it.
     */
    public boolean needsRedraw = true;
    /**
     * Shuffled order in which drawCardGrid turns cells over automatically.
     */
    public byte[] flipOrder;

    // 1=释放部分图块, 2=释放全部图块
    public byte needsUpdate = 0;
    /**
     * Set by setScene; paint then loads the tiles of the new scene.
     */
    public boolean needsRefresh = false;
    /**
     * bufferA is the tile list of the scene being entered. bufferB is the list loaded last time,
     * which freeTiles releases on the next scene change.
     */
    public byte[] bufferA = new byte[1];
    public byte[] bufferB = new byte[1];

    // 为 false 时提示按*键继续
    public static boolean inputEnabled = true;

    /**
     * Two more random sources, mixed by getIndexes to pick the jack, queen and king pairs.
     */
    public Random random1 = new Random();
    public Random random2 = new Random();

    /**
     * 1 when the current row is text, 2 when it is a command; loadStep parses it from column 0.
     */
    public int mode;
    /**
     * Frame counter for the spade-ace and month animations. loadStep zeroes it per command, and
     * the spin state machine also uses it as the position within one revolution.
     */
    public int xn;
    /**
     * Random source for the deck animation and the spin result.
     */
    public Random rand                = new Random();
    /**
     * Start position of the drawn card's slide in paintSoloAtRight, captured on its first frame.
     */
    public int cols,rows;
    /**
     * Spin state of commands 28 and 29: 0 idle, 1 first revolution, 2 fast looping, 5 final
     * revolution, 6 stopped.
     */
    public int moveState              = 0;
    /**
     * Set to 1 by FIRE to start a spin. In stages 3 and 8, any key release clears it, and the spin
     * stops the next time the cards are back at their start (xn 0).
     */
    public int confirmFlag              = 0;
    /**
     * Outcome code 1..4 from paintSoloWhich or paintChoose. It combines where the spade ace really
     * is (sideIndex) with the press (inputKey), and the following commands jump rows by it.
     */
    public int selectIndex;
    /**
     * Cursor cell of the grid-picking commands. Its meaning (4-column card grid, 3-column month
     * grid, or an index into choices2) follows the current command.
     */
    public int selectedSlot              = 0;

    /**
     * Help menu entry; UP and DOWN keep it at 0 or 1.
     */
    public int pageIndex = 0;
    /**
     * Music toggle position on scene 9: 0 on, 1 off.
     */
    public int bestScore;
    /**
     * 1 story mode, 2 performance mode. It selects the flags row, the button set, and what
     * finishing a stage saves.
     */
    public int gameType;
    public Random randomB = new Random();
    /**
     * Stack positions of the 12 cut cards, rebuilt by animateCardShuffle on every idle frame.
     */
    public int[][] cardPositions;

    /**
     * Page of the trick text: 0 the effect, 1 the method. setScene(26) resets it.
     */
    public byte helpPage = 0;

  /**
   * Row count of the current table, refreshed by loadStep; pagers are drawn only while level is
   * below it.
   */
  public int endStage;
  /**
   * Cursor column and row on the 4x4 date grid, both wrapping within 0..3.
   */
  public byte cursorCol;
  public byte cursorRow;
  /**
   * False while the picked numbers fly to the answer column; drawTileRow sets it when all four
   * reach x 164.
   */
  public boolean firstMoveDone = false;

  /**
   * Choice 0 or 1 of a two-way prompt. LEFT and RIGHT wrap it, and drawMenuButtons highlights it.
   */
  public byte cursor2;

	/**
	 * Name of the single record store that holds all saved data.
	 */
	private static final String SAVE_NAME = "hiscoremagic";

   /**
    * Phase values shared by setScene, paint and keyPressed. The splash (1, 2), music (9), intro
    * (10) and trick-text (26) phases are written as literals.
    */
   private static final byte SCENE_MAIN_MENU=4;
   private static final byte SCENE_STAGE=5;
   private static final byte SCENE_HELP=25;
   private static final byte SCENE_ABOUT=11;
   private static final byte SCENE_SHOP=20;
   private static final byte SCENE_CONTROLS=22;
   private static final byte SCENE_TRICK_SELECT=6;

   private static final byte SCENE_LOADING=7;
   /**
    * Values of mode, matching column 0 of the script rows.
    */
   private static final byte MODE_TEXT=1;
   private static final byte MODE_COMMAND=2;

    /**
     * Takes the whole screen, encodes today's date as month * 100 + day into answer, and makes
     * sure the record store exists.
     */
    public CardGameCanvas(RPmidlet midlet) {
        this.midlet = midlet;

        setFullScreenMode(true);

        animFrame2 = 0;

        Date date = new Date();

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.setTimeZone(TimeZone.getDefault());

        // Calendar.MONTH counts from 0, hence the + 1; month index 11 with day 5 gives 12 * 100 +
        // 5 = 1205.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);
        answer = (month) * 100 + (day);

        try {
            RecordStore rs = null;
            // Opened with create set to true, so a first run gets an empty store. A store with no
            // records is closed and filled by createHighScoreStore. Any exception is ignored and
            // leaves the store as it was.
            rs = RecordStore.openRecordStore("hiscoremagic", true);

            // 首次运行时建立排行榜记录
            if (rs.getNumRecords() < 1) {
                rs.closeRecordStore();
                createHighScoreStore();
            }

            rs.closeRecordStore();
        } catch (Exception e) {
        }
    }

    /**
     * Paints one frame: a white background, any pending tile release and load, the tick, the
     * phase's screen, and the paused prompt on top.
     */
    public final void paint(Graphics g) {
        g.setColor(255, 255, 255);
        g.fillRect(0, 0, 240, 320);
        g.setFont(font);

        // 按状态释放/加载/重建
        if (needsUpdate == 1) {
            freeTiles();
            needsUpdate = 0;
        } else if (needsUpdate == 2) {
            freeAllTiles();
            System.gc();
            needsUpdate = 0;
        }
        if (needsRefresh) {
            loadSceneImages();
            needsRefresh = false;
        }

        advanceTick();

        switch (phase) {

            // First splash. Its first frame allocates images2 and loads tile 36; eleven frames
            // later the tile is dropped and the second splash starts.
            case 1:
                if (animFrame == 0)// 只执行一次
                {
                    images2 = new Image[cardOffsetX];
                    loadTile(36);
                }
                drawCentered(g, images2[36]);

                animFrame++;
                if (animFrame > 10) {
                    animFrame = 0;
                    images2[36] = null;// 释放
                    setScene((byte) 2);
                }
                break;
            case 2:// LoadingScreen
                // Second splash. Frame 5 reads the saved records, frame 6 allocates images (which
                // loadSprite writes into), and the main menu follows on frame 11.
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
                    images = new Image[cardCount2];
                }

                animFrame++;
                if (animFrame > 10) {
                    animFrame = 0;
                    images2[37] = null;// 释放
                    setScene(SCENE_MAIN_MENU);
                }
                break;

            case 4:
                drawTitleScreen(g);
                break;


            case 5:
                paintStage(g);
                break;

            case 6:
                paintTrickSelect(g);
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
                paintShop(g);
                break;

            case 22:
                drawControlsScreen(g);
                break;

            case 25:
                drawHelpMenu(g);
                break;

            case 26:
                paintTrickText(g);
                break;
            default:
                break;
        }

        // inputEnabled is cleared by hideNotify. The prompt stays over every scene until
        // keyPressed sees the star key.
        if (!inputEnabled) {
            g.setColor(0);
            g.drawString("按*键继续", 240 / 2, 320 / 2 - font.getHeight() / 2, Graphics.HCENTER | Graphics.TOP);
        }
    }

    
    
    
    //对话列表代码
    private String[][] getSpadeAceStory(){
        
        // Built anew on every call, so the fields spliced into it are read at that moment; set
        // them before calling. Rows starting with "1" carry four strings with the text last, and
        // rows starting with "2" carry two.
        return new String[][]{
         {"1","1","1","明明是这边恰！？"},
         {"1","2","1","还是不对呢！"},
         {"1","1","1","你作弊恰，这次我绝对看准了恰！！"},
         {"1","2","1","我没有作弊阿，你看，右边就是黑桃A啊！"},
         {"1","1","1","恰~~~受不了恰~~"},
         {"1","2","4"," 呀，"+playerName+"你来了啊！我们在玩牌呢，你有兴趣么？"},

         {"2","19"},
         
         {"1","2","3","这个很好玩呀~真的"},    
         {"1","2","1","那么下次再和"+playerName+"你玩吧。"},      
         {"1","1","1","活该一辈子被蒙在鼓里。"},       
         
         {"2","200"},
         {"1","2","1","这是我最新的魔术哦。"},
         {"1","1","1","不要告诉他！"},
         {"1","2","2","你是嫉妒吧。"},
         {"1","2","1","没关系呀，独乐乐不如众乐乐！"},
         {"1","2","1","这个魔术也没办法对你演示呢！"},
         {"1","1","1","为什么恰？不公平恰！"},
         {"1","1","1","刚才你还把我耍的团团转恰。"},
         {"1","2","4","笨恰恰，手机在"+playerName+"手上啊，我这个魔术需要靠操作来完成呢，自然不能演示给他看呀。"},
         {"1","1","1","便宜麻瓜了恰~~~"},
         {"1","2","3","好了，别斗嘴了哟，我来说明下吧，这个魔术很简单的说。"},
         
         {"2","25"},
         {"1","2","1","首先呢……"},
         {"1","1","1","先进来一张黑桃A"},
         {"1","2","3","别抢话啊，是呢，先进来一张黑桃A的说。"},
         {"2","26"},
         {"1","2","1","之后我们再随便取一张牌。"},
         {"2","27"},
         {"1","2","1","2张牌都看好了吧，是黑桃A和"+suitNames[suitIndex]+rankNames[rankIndex-1]},
         {"1","1","1","你可要看好了恰，别给忽悠了恰。"},
         {"1","2","1"," 下面呢，按住确定键就会2张牌就会旋转哦，松开就停下的说"},
         {"2","28"},
         {"1","2","4","不错嘛，自己还记得旋转后黑桃A是哪张么？按住软键选择你认为黑桃A在的位置吧。"},
         {"2","29"},
         {"1","2","4","聪明！黑桃A确实在"+leftRightLabels[sideIndex]+"的说。"},
         {"1","2","1","不过你知道么？这个结果是可以改变的哟。"},
         {"1","1","1","就知道里面有鬼恰"},
         
         {"2","30"},
         {"1","2","4","聪明！黑桃A确实在"+leftRightLabels[sideIndex]+"的说。"},
         {"1","2","1","不过你知道么？是你自己改变的这个结果哟。"},
         {"1","1","1","恰！自己选错？他不是选的对的么？"},
         
         {"2","30"},
         {"1","2","4","呵呵，其实黑桃A是在"+leftRightLabels[sideIndex]+"呢。"},
         {"1","2","1","这个是他自己变出来的哦~不信我们可以再来一遍。"},
         {"1","1","1","恰？难道是误打误撞恰"},
         
         {"2","30"},
         {"1","2","4","呵呵，其实黑桃A是在"+leftRightLabels[sideIndex]+"呢。"},
         {"1","1","1","我看的也是恰，麻瓜真是笨恰。"},
         {"1","2","1","呵呵，不错这个结果是可以改变的呢。"},
         {"1","1","1","难道，错的也能变成对的恰？指鹿为马恰！！"},
         
         {"2","30"},
         {"1","2","1",""+playerName+"，再翻开这张牌吧，不过这次一定要按满1秒以上再松手哦。"},
         {"1","2","1",""+playerName+"，再翻开这张牌吧，不过这次按了记得赶快松手哦。"},
         {"2","31"},
         {"1","2","3","不是这样的呢，不是叫你"+blankA+"了么？"},
         {"1","1","1","果然不一样了！为什么恰？"},
         {"1","2","1","因为实际上显示的牌是不会根据旋转的结果来的，只要短按，就是左边是黑桃A，长按就是右边是黑桃A。"},
         {"1","1","1","这个这个……骗恰恰恰！"},
         {"1","2","5","这么说来，"+playerName+"前面的按"+blankB+"也可以说是运气呢。"},
         {"1","2","1","总之，这个游戏说起来秘密也只有这么点哦。"},
         {"1","2","1","但是呢，表演起来的时候还是要注意循序渐进的。"},
         {"1","2","4","开始呢，可以先自己表演，转慢点，然后说出位置。让对方感觉自己也能猜出来。"},
         {"1","2","1","然后呢，就要开始转时间长点快点了。最好要让对方眼花啦，这个时候你还是可以很自信的报出位置。"},
         {"1","2","4","这里要小心哦，如果对方没有眼花，还看得位置和你选择的不一样的话，你要更加坚持自己的说法，等结果出来他会自己怀疑眼花的。"},
         {"1","2","4","而你如果在这里松口或者犹豫的话就容易被怀疑哦。"},
         {"1","2","1","接着呢，你就可以适当放慢点速度，然后给对方猜，如果对方猜左边，你就长按，猜右边你就短按。总之，对方就是猜不对呢。"},
         {"1","1","1","恰恰就被这么欺负过恰~~呜呜恰~"},
         {"1","2","1","这个方法玩个2，3次就可以收手了，言多必失，表演多了也会被看出来的哦。"},
         {"1","2","1","对了，记得长按的时候多说点话，比如，你确定是这张么？或者，你这次想好了么？让这个时间过得自然，不经意，或者觉得是你在调他胃口，这样你的魔术就会成功了哦。"},
         {"1","2","5","呵呵，"+playerName+"，你明白了么？"},
         {"2","19"},
         {"1","2","1","没关系哦，随时可以喊我再说一次的哦。"},
         {"1","1","1","无可救药的笨啊。"},
         {"1","2","2","小调皮，来~，再说"+playerName+"坏话不给你吃的说。"},
         {"1","1","1","米粒儿！不说不说，恰恰恰！"},
         
         {"2","200"},
         {"1","2","1",playerName+"真是越来越聪明了呀。"},
         {"1","1","1","说出来了哪个不会恰？"},
         {"1","2","1","魔术本来就是这样呢，说出来或许没有什么，但是不知道原理的话就确实觉得很奇怪呢。"},
         {"1","2","1","所以啊，别告诉你的观众魔术的秘密哦，告诉他们就是剥夺了他们观赏魔术的快乐呢~。"},
         {"2","200"},
         };
    }

    // Stage 10, the first meeting: row 10 is the name entry (nameInput.form), so rows after it can
    // say playerName; the skip key lands on rows 10 and 33.
    private String[][] getMeeting(){
        // Row 10 (command 0) shows the name form. The table ends at row 35, whose code 200 returns
        // to trick select without saving, because the stage is 10.
        return new String[][]{
         {"1","2","4","呀，你好呀！第一次见面呢。"},
         {"1","1","1","恰？哪里来的麻瓜恰？"},
         {"1","2","2","笨恰恰，对客人要有礼貌的说。"},
         {"1","2","1","我叫琪琪，是个正在修行的魔术师哦。"},
         {"1","1","1","我是恰恰恰！琪琪最好的搭档恰！"},
         {"1","2","3","呵呵，恰恰是我养的宠物呢，有点调皮，别介意哦。"},
         {"1","1","1","宠物什么的……恰恰不承认恰！"},
         {"1","2","1","我们以后就住在你的手机里了呢，请多多关照呀。"},
         {"1","1","1","麻瓜叫什么名字恰？快说恰！"},
         {"1","2","1","对呀，还不知道你的名字呢。输入你的名字，按确定告诉我吧。"},
         {"2","0"},
         {"1","2","4",playerName+"，很好听的名字呢，我记住了哦。"},
         {"1","1","1","普普通通的名字恰，不过恰恰也记住了恰。"},
         {"1","2","1","那我来说说我们要做什么吧。"},
         {"1","2","1","我会五个魔术呢，都是用扑克牌和数字变的哦。"},
         {"1","2","1","我会把它们一个一个教给"+playerName+"你的说。"},
         {"1","1","1","琪琪的魔术很厉害恰，麻瓜学得会恰？"},
         {"1","2","2","恰恰别乱说，"+playerName+"很聪明的。"},
         {"1","2","1","在故事里，我们先变给你看，再把秘密告诉你呢。"},
         {"1","2","1","学会一个魔术，就可以学下一个了哦。"},
         {"1","2","1","学会了的魔术，还可以在表演里变给你的朋友看呢。"},
         {"1","2","4","表演的时候，把手机交给朋友，照着说的做就可以了呀。"},
         {"1","1","1","表演完了还有金币拿恰！"},
         {"1","2","1","是呢，金币可以在商店里换魔术的说明哦。"},
         {"1","1","1","恰恰最喜欢金币恰！"},
         {"1","2","3","那不是给你的啦……"},
         {"1","2","1","还有呢，想停下来的时候，按左软键就可以了哦。"},
         {"1","2","1","已经听过的话，按右软键就可以跳过去呢。"},
         {"1","1","1","恰恰的话不许跳过恰！"},
         {"1","2","5","呵呵，那就要看"+playerName+"的心情了呢。"},
         {"1","2","1","不知道怎么玩的时候，可以去看看帮助哦。"},
         {"1","1","1","说完了恰？恰恰等不及了恰！"},
         {"1","2","1","嗯，差不多就是这些了呢。"},
         {"1","2","4","那么，我们开始第一个魔术吧！"},
         {"1","1","1","出发恰！"},
         {"2","200"},
         };
    }


	// Script entries: {"1", ..., ..., text} holds a line of text, {"2", code} holds a code.
	private String[][] getMonthsStory() {
		// The array is rebuilt on every call, so playerName, cardSlots[0][1], cardSlots[4][1], cardA,
		// markedMonth2, cardB and cardC are read into the text at that moment. Later changes to
		// those fields show up only after another call.
		String[][] script = new String[][]{
				{"1", "2", "1", "你来啦~"}, 

				{"1", "1", "1", "我早说不要等短腿麻瓜恰！"},

				{"1", "2", "3", "笨恰恰。"}, 

				{"1", "1", "1", "说恰说恰~！"}, 
				{"1", "2", "3", "我……"},

				{"1", "2", "1", "我再教你一个魔术吧"}, 

				{"1", "1", "1", "晕恰！"}, 
				{"1", "1", "1", "没有时……"}, 

				{"1", "2", "2", "好了，我知道的。"}, 
				{"1", "2", "1", "来吧，这是我刚刚想到的。"},

				{"2", "32"},
				{"1", "2", "1", "先会要你选择一个喜欢的月份，但是不要告诉我，之后再移动，移动的方法很简单，就是随意的上下左右，只要相邻有月份就可以移动。"},

				{"1", "2", "1", "然后我每次会去掉几个月份，这些去掉的月份绝对不会是你选择月份。最终你会发现你的选择就和我开始预计的一样，是同一个月份呢，你相信么？"}, 

				{"1", "2", "1", "是不是有点无法相信呢？你移动的时候我是不会干扰你的哦，这样吧，我先把你这次的最终选择猜出来吧。"}, 

				{"1", "2", "6", "艾珀罗~卡迈迪亚~希里瓦斯塔"},
				{"1", "1", "1", "恰恰……"},
				{"1", "2", "1", "好了，你最终的选择我已经知道了。其实这个数字不应该现在给你看的，因为给你看了你就会有意的去躲避他。"}, 
				{"1", "2", "1", "但是我现在不给你看的话，最后再说明我事先知道或许你不会相信吧。所以我现在就告诉你，你未来最终的选择是8，但是你以后表演可别这么说哦。"},
				{"1", "2", "4", "好了，让我们走一次流程吧。"},

				{"1", "2", "1", "首先，选择一个你想要的月份吧。"},

				{"2", "33"},
				{"1", "2", "1", "现在从你选择月份开始移动，随便上下左右，只要相邻有月份就可以移动，移动次数就等于你选择的月份吧。"},
				{"1", "1", "1", "好恰，麻瓜你快点按琪琪说的移动恰。"},

				{"2", "34"},
				{"1", "2", "1", "恩，不错哦，这次我会去掉2个月份，但是绝对不会去掉你所选择的月份，实际上我不看也能去掉的，虽然现在你感觉不到，但是以后你表演的时候要注意哦。"}, 

				{"1", "2", "5", "那这样吧，我把去掉的顺序也告诉你好了。这样你应该相信我了吧，不过正式表演的时候可别把这个给对方看哦。"},

				{"2", "35"},
				{"1", "2", "1", "恩，看到了吧，你移动结束后就会去掉1月和9月哦。"},
				{"2", "36"},
				{"1", "1", "1", "都算好了恰。那我要是故意就是停在这些数字上恰！"},
				{"1", "2", "1", "你故意也选不到的啦，所以这个顺序只能自己知道，告诉对方会被看破呢。"},
				{"1", "2", "1", "下面，按上面的规则再移动9步吧。"},
				{"2", "37"},
				{"1", "2", "1", "这次按我之前的顺序，我们把10，2，12都去掉，怎样，没有去掉你选择的吧。"},
				{"2", "38"},
				{"1", "2", "1", "再移动5步看看。"},
				{"2", "39"},
				{"1", "1", "1", "下一个是3，果然移动不到恰！"},
				{"2", "40"},
				{"1", "2", "1", "我说的吧，那么再移动1步"},
				{"2", "41"},
				{"1", "1", "1", "恰，这次去掉6恰？"},
				{"2", "42"},
				{"1", "2", "1", "对哦，再移动4步看看"},
				{"2", "43"},
				{"1", "2", "1", "这次去掉4哦！"},
				{"2", "44"},
				{"1", "2", "1", "我们再移动最后一轮，移动5次吧"},
				{"2", "45"},
				{"1", "2", "1", "是不是指向8了呢？那么我就把最后的5，7都去掉了哦"},
				{"2", "46"},
				{"1", "1", "1", "为什么会这样恰？"},
				{"1", "2", "1", playerName + "，你想知道么？"},
				{"2", "19"},
				{"1", "2", "3", "看来我的魔术真的是不吸引人呢。"},
				{"1", "1", "1", "你怎么可以这样恰？快点改变主意！"},
				{"1", "2", "1", "那我来说明下这个魔术的原理吧。"},
				{"1", "2", "1", "这个魔术在给别人表演前是需要做准备的哟。"},
				{"1", "2", "1", "其次呢，你要告诉别人，我们的移动规则，看起来这个移动是毫无限制的，上下左右随便他移动，而且你并不会知道他第一个选择的月份是哪个，所以理论上来说你也不可能知道他移动过后选择的月份是哪个。"},
				{"1", "2", "1", "实际上呢？实际在表演的过程中你也确实不会知道他选择了哪个月份，但是你可以知道他不会选择哪些月份，并且把这些月份一一的排除掉，最后留下来的，就是他最后的选择了。"},
				{"1", "2", "1", " 这个魔术的大体思路就是这样，至于具体怎么去一一筛选，就要用到奇偶原理了。"},
				{"1", "1", "1", "奇偶恰？！"},
				{"1", "2", "1", "恩，拿第一个举例。开始选择一个月份如果是奇数月，就是移动奇数步，是偶数月，就是移动偶数步。不管移动几步，最终肯定都是停留在偶数月份上的。"},
				{"1", "2", "4", "所以即使你不知道他现在选择的是哪个月份，你却可以知道他没可能选择到奇数月份。但是一次性把奇数月份全部去掉太明显了，所以我们要分几步来做。"},
				{"1", "2", "1", "在接下来的工作就是让对方走奇数步，因为对方原来在偶数月份上，所以这样肯定会走到奇数月份上，这个时候你又可以去掉几个偶数月份。"},
				{"1", "2", "3", "这样来回往返几次，最后剩下的就只能是他选择的了。与其说是我们猜到了他的选择，不如说是我们限制了他的路线逼他做了这样的选择呢。"},
				{"1", "1", "1", "麻瓜能理解恰？这里很绕恰~！"},
				{"1", "2", "1", "呵呵，是噢，自己先要理解好才可以去变哦，不然自己到最后都糊涂就变不出来啦。"},
				{"1", "2", "1", "我们回到之前说的准备，因为上面的原理，所以我们在之前就可以制定一条消去顺序，这样就能在表演前知道对方最后的选择，也就是我们的未卜先知。"},
				{"1", "2", "1", "每轮我们都会有一些数字可以很安全的消去，所以事前的准备就是在这些数字中挑选你想在这步消去的。"},
				{"2", "47"},
				{"1", "2", "1", "先选出第一个要消去得数字吧。"},
				{"2", "48"},
				{"1", "2", "1", "哟，选了" + cardSlots[0][1] + "月啊。那么继续，第一轮走完我们会消去2个奇数哦，还有一个。"},
				{"2", "49"},
				{"2", "50"},
				{"1", "2", "1", "恩，之后我们会让他走奇数步，因为整个过程中你不能看手机，要给对方的嘛，所以这个步数也要事先设计好，因为我们已经消去2个奇数了，最好下面消去几个偶数比较好，不然很容易暴露哦。"},
				{"2", "51"},
				{"1", "2", "1", "对方走完第一次肯定在偶数上，所以再走奇数步肯定在奇数上哦，这里推荐选大点的数，等以后可移动范围小了再选小点的数字哦。"},
				{"2", "52"},
				{"1", "2", "1", "好了，现在对方在奇数上了，我们再消去3个偶数吧。"},
				{"2", "53"},
				{"2", "54"},
				{"1", "2", "1", "很好，还有2个偶数。为了防止有移动不到的情况就帮你选择10和12吧。"},

				{"1", "2", "1", "下面开始移动第3次哦，选择下再走的奇数步，让对方的选择回到偶数，去掉奇数吧。"},
				{"2", "55"},
				{"2", "56"},
				{"1", "2", "1", "恩，好，这次再移动" + cardSlots[4][1] + "步，那么之后我们就要选择去掉哪些奇数的说."},
				{"2", "57"},
				{"2", "58"},
				{"1", "2", "1", "恩，这次我们去掉2个奇数吧，为了防止移动不到的情况就帮你选个" + cardA + "吧。"},
				{"1", "2", "1", "那么现在还剩下2奇数3偶数"},
				{"1", "2", "4", "下面为了表现越来越难猜的感觉，所以我们消去的速度就放缓一些，现在对方在偶数上，我们就让他们移动到奇数上去，然后消一个偶数。"},
				{"1", "2", "1", "选择下下面走的步数吧"},
				{"2", "59"},
				{"2", "60"},
				{"1", "2", "1", "这次我们要选择去掉的偶数。"},
				{"2", "61"},
				{"2", "62"},
				{"1", "2", "1", "好得，这样就剩下5月，8月，" + markedMonth2 + "月，" + cardB + "月。"},
				{"1", "2", "4", "再选择一次移动的步数吧"},
				{"2", "63"},
				{"2", "64"},
				{"1", "2", "1", "好得，这次他还是在奇数上哦，所以我们就把" + cardC + "月给去掉吧."},
				{"1", "2", "1", "这下只剩下最后3个了。最后让他走回到偶数来吧，选择你的步数吧"},
				{"2", "65"},
				{"2", "66"},
				{"1", "1", "1", "这下明白了恰！也就是说最后一次把2个奇数去掉了恰。"},
				{"1", "2", "1", "是哦，上面的整个过程就是我们开始的准备过程了。也就是在开始前，所有消去的顺序都已经决定好了，自然最后的数也准备好了。"},
				{"1", "2", "1", "下面的内容呢，就是如何制造悬念了。首先，你要告诉对方你能知道他最后的选择。"},
				{"1", "2", "1", "然后神秘的写下数字，在手机里面给对方看容易被发现破绽，不给对方看吧最后显示对方会不相信你早就知道的，所以只好写下来先啦。"},
				{"1", "2", "4", "不过呢，我这里有一个更炫的招数哦，你可以把最后的数字事先以短信的形式发给对方的手机哦，嘿嘿。这样是不是很酷呢？"},
				{"1", "1", "1", "小把戏恰，不齿恰！"},
				{"1", "2", "1", "千万别让他看哦，只让他知道你发给他就够了。下面就把你自己的手机给他吧。"},
				{"1", "2", "1", "之后就是按部就班的一个个去掉月份就可以了哦。"},
				{"1", "2", "3", "好了，我说完了，" + playerName + "你明白了么？"},
				{"2", "19"},
				{"1", "1", "1", "不明白也没有办法了恰。"},
				{"1", "2", "3", "看来我的解释能力真的不行呢。"},
				{"1", "1", "1", "麻瓜自己的理解能力有障碍而已恰。"},
				{"1", "2", "1", "你能明白就是最好了。"},
				{"1", "1", "1", "半瓶子水晃着，装懂恰。"},
				{"1", "2", "2", playerName + "很聪明的，恰恰别乱说。。"},
				{"1", "2", "3", playerName + "", },
				{"1", "2", "3", "我……"},
				{"1", "2", "1", "要离开了~"},
				{"1", "1", "1", "你自个努力恰。"},
				{"1", "2", "1", "我的成人礼约束时间到了。"},
				{"1", "2", "1", "和" + playerName + "你在一起的时光总是这样飞逝，不过我真的很快乐。"},
				{"1", "1", "1", "恰恰也是，麻瓜也很可爱恰。"},
				{"1", "2", "1", "希望你能用魔术也带给别人快乐，让别人也能继续我俩的快乐时光。"},
				{"1", "2", "1", "我把我的水晶球融入了你的手机。当你想要施展魔术的时候，当你想要回顾魔术的时候，打开他吧，我的声音依然会伴你左右。"},
				{"1", "1", "1", "恰恰恰恰~"},
				{"1", "2", "1", "应该开心呢，" + playerName + "你现在也是个不错的魔术师了呢~祝愿你能自己发现和创造更多的魔术。让生活更加多彩。"},

				{"1", "2", "1", "那么……"},
				{"1", "2", "1", "再见了~"},
				{"1", "1", "1", "再见恰！"},

				{"2", "200"},
		};
		// The row numbers keyPressed uses for stage 4 (two-way choices at 53 and 116, skip target
		// 56) index this array, so inserting or removing rows moves them.
		return script;
	}


    /**
     * Performance table for stage 8. At keyPressed's two-way choice on row 16, cursor2 0 goes back
     * to row 14 to reveal again and 1 goes to row 17. At row 18, 0 jumps to row 21 and 1 goes to
     * row 19.
     */
    private String[][] getSpadeAceShow() {
        // M == 对白；
        // S == 选项
        String[][] DialogTextFile;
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

    /**
     * Performance table for stage 9, the months trick done for a friend; keyPressed handles its
     * two-way choice at row 66.
     */
    private String[][] getMonthsShow() {
        // M == 对白；
        // S == 选项
        String[][] DialogTextFile;
        // playerName, cardA, cardC, cardD, choices[0], cardSlots[2][1] and
        // cardSlots[4][1] are read while the table is built. Set them before calling, or the text
        // shows their initial values; for example, choices[0] still at 99 gives 100.
        return DialogTextFile =

                new String[][]{

                        {"1", "2", "1", "\u6b22\u8fce\u6765\u5230\u6211\u4e8b\u5148\u51c6\u5907\u597d\u7684\u9b54\u672f\u52a9\u624b\u3002"},
                        {"1", "2", "4", "" + playerName + "\u6700\u8fd1\u7684\u7ec3\u4e60\u5982\u4f55\u5440\uff1f\u6ca1\u6709\u5077\u61d2\u5427\u3002"},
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

                        {"1", "2", "1", "\u6069\uff0c\u53bb\u63892\u4e2a\u5947\u6570\u5427\uff0c\u4e3a\u4e86\u9632\u6b62\u79fb\u52a8\u4e0d\u5230\u7684\u60c5\u51b5\u5c31\u5e2e\u4f60\u9009\u4e2a" + cardA + "\u5427\u3002"},
                        {"1", "2", "1", "\u9009\u62e9\u4e0b\u4e0b\u9762\u8d70\u7684\u6b65\u6570\u5427\u3002"},
                        {"2", "59"},
                        {"2", "60"},

                        {"1", "2", "1", "\u8fd9\u6b21\u6211\u4eec\u8981\u9009\u62e9\u53bb\u6389\u7684\u5076\u6570\u3002"},
                        {"2", "61"},
                        {"2", "62"},

                        {"1", "2", "4", "\u597d\u5f97\uff0c\u518d\u9009\u62e9\u4e00\u6b21\u79fb\u52a8\u7684\u6b65\u6570\u5427\u3002"},
                        {"2", "63"},
                        {"2", "64"},

                        {"1", "2", "1", "\u597d\u5f97\uff0c\u8fd9\u6b21\u6211\u4eec\u628a" + cardC + "\u6708\u7ed9\u53bb\u6389\u5427."},

                        {"1", "2", "1", "\u8fd9\u4e0b\u53ea\u5269\u4e0b\u6700\u540e3\u4e2a\u4e86\u3002\u9009\u62e9\u4f60\u7684\u6b65\u6570\u5427\u3002"},
                        {"2", "65"},
                        {"2", "66"},

                        {"1", "2", "1", "\u5927\u529f\u544a\u6210\uff01\u6700\u540e\u7684\u6570\u5b57\u5c31\u662f" + cardD + "\u3002"},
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

                        {"1", "2", "1", "\u770b\u770b\u4f60\u7684\u624b\u673a\u6216\u8005" + playerName + "\u4e8b\u5148\u51c6\u5907\u597d\u7684\u5176\u4ed6\u4e1c\u897f\u5427\u3002"},
                        {"1", "2", "1", "\u600e\u4e48\u6837\uff1f\u4f60\u6700\u7ec8\u9009\u62e9\u7684\u6708\u4efd\u6709\u88ab\u731c\u4e2d\u4e48\uff1f"},

                        {"2", "19"},
                        {"1", "2", "3", "\u5509\uff0c\u90a3\u5c31\u4e0b\u6b21\u518d\u8868\u6f14\u7ed9\u4f60\u770b\u5427\u3002"},

                        {"2", "200"},
                        {"1", "2", "1", "\u77e5\u9053\u79d8\u5bc6\u4e48\uff1f\u4e0d\u7ba1\u662f\u5426\u77e5\u9053\uff0c\u90fd\u795d\u613f\u4f60\u5f00\u5fc3\u5feb\u4e50\u54df\u3002"},

                        {"2", "200"}
                };
    }

    // Stage 2 (story): the twelve-card trick, shown once and then explained step by step. Rebuilt
    // on every call, so chosen and cardOffsets[0] (the first card) are read at that moment.
    private String[][] getTwelveCards(){
        // Rows 3, 12, 29 and 66 start a fresh deal (command 21). The skip key lands on row 12. At
        // keyPressed's choice on row 64, cursor2 0 goes to row 72 and 1 replays from row 65.
        return new String[][]{
         {"1","2","4","呀，"+playerName+"你来啦！今天我给你变一个新魔术呢。"},
         {"1","1","1","又要骗人了恰。"},
         {"1","2","3","看好了就知道了呀。先发12张牌的说。"},
         {"2","21"},
         {"1","2","1","从里面选一张你喜欢的牌吧，方向键移动，确定键选定哦。"},
         {"2","22"},
         {"1","2","1","记住你的牌哦。我把牌收起来洗一洗，再发出来，发好了按确定键呢。"},
         {"2","24"},
         {"1","2","1","嗯……让我看看呢。"},
         {"1","2","4","你选的是"+(chosen+1)+"号牌，对吧？"},
         {"1","1","1","恰！怎么知道的恰？"},
         {"1","2","3","嘿嘿，想知道么？我一步一步说给你听吧。"},

         {"2","21"},
         {"1","2","1","第一步，发好12张牌，每张牌上都有一个数字呢。"},
         {"1","2","1","第二步，选一张牌，记住它的数字哦。"},
         {"2","22"},
         {"1","2","1","第三步，把牌收起来，洗一洗，再发出来的说。"},
         {"1","2","1","按确定键可以再洗一次，按右软键就继续哦。"},
         {"2","23"},
         {"1","2","1","第四步，看第一张牌，就是左上角那张，它的数字是"+(cardOffsets[0]+1)+"呢。"},
         {"1","2","1","从第一张开始，一行一行从左往右数，数到第"+(cardOffsets[0]+1)+"张。"},
         {"1","2","4","这张就是你选的"+(chosen+1)+"号牌呀！"},
         {"1","1","1","第一张牌会告密恰！"},
         {"1","2","3","是呢，秘密就在第一张牌上哦。"},
         {"1","2","1","洗牌的时候，你的牌会被放到中间的一个位置，第一张牌的数字正好就是这个位置的说。"},
         {"1","2","1","所以你的牌不会是第一张，也不会是最后两张呢。"},
         {"1","2","1","中间一张张翻过去的牌，只是让人眼花的，不用管它哦。"},
         {"1","1","1","原来是这样恰！"},
         {"1","2","1","这次换"+playerName+"自己来找吧，我再发一次牌。"},
         {"2","21"},
         {"1","2","1","选一张牌吧，选和刚才不一样的也可以哦。"},
         {"2","22"},
         {"1","2","1","收牌，洗牌，发牌，看好了就按右软键呢。"},
         {"2","23"},
         {"1","2","1","第一张牌是"+(cardOffsets[0]+1)+"，那就数到第"+(cardOffsets[0]+1)+"张。"},
         {"1","2","4","是不是你的"+(chosen+1)+"号牌呢？"},
         {"1","1","1","找到了恰！"},
         {"1","2","1","再洗一次牌看看吧，看完了按右软键哦。"},
         {"2","23"},
         {"1","2","1","你看，第一张牌变成了"+(cardOffsets[0]+1)+"，你的牌也跑到第"+(cardOffsets[0]+1)+"张去了呢。"},
         {"1","2","1","不管洗几次，第一张牌都会告诉你它在哪里的说。"},
         {"1","1","1","恰恰恰，好神奇恰。"},
         {"1","2","1","好了，下面说说表演的时候要注意什么吧。"},
         {"1","2","1","先把手机交给对方，让他自己选牌，你把头转过去，不要看哦。"},
         {"1","1","1","不看怎么知道恰？"},
         {"1","2","3","笨恰恰，第一张牌会告诉我们的呀。"},
         {"1","2","1","洗牌发牌的时候，可以多说几句话，让对方觉得牌真的被打乱了呢。"},
         {"1","2","1","牌发好了，再把手机拿回来，偷偷看一眼第一张牌。"},
         {"1","2","1","然后在心里数一数，不要用手指着数哦，会被发现的说。"},
         {"1","2","1","找到了也不要马上说出来，装作想一想，念个咒语，这样更像魔术呢。"},
         {"1","1","1","恰恰会念咒语恰！"},
         {"1","2","2","你就会捣乱呢。"},
         {"1","2","1","如果对方不信，可以按确定键再洗一次，再找一次给他看哦。"},
         {"1","2","1","不过不要变太多次，变多了对方会发现第一张牌的秘密的说。"},
         {"1","2","1","还有，不要说出数字，只要指出那张牌就好了呢。"},
         {"1","1","1","说出来就露馅了恰。"},
         {"1","2","1","对了，是从第一张开始数，第一张自己也要算进去哦。"},
         {"1","2","1","比如第一张牌是5，那就数到第5张，是第二行的第一张呢。"},
         {"1","1","1","恰恰会数到5恰！"},
         {"1","2","3","嘻嘻，数到12也会么？"},
         {"1","1","1","……恰。"},
         {"1","2","1","总之，这个魔术的秘密就只有第一张牌这么点哦。"},
         {"1","2","1","说出来很简单，表演好却要多练习呢。"},
         {"1","2","5","呵呵，"+playerName+"，你明白了么？"},
         {"2","19"},
         {"1","2","1","没关系哦，我们再来一次吧。"},
         {"2","21"},
         {"1","2","1","选一张牌吧。"},
         {"2","22"},
         {"1","2","1","收牌，洗牌，发牌。看第一张牌的数字数一数，找到了就按右软键哦。"},
         {"2","23"},
         {"2","200"},
         {"1","2","4",playerName+"真聪明呀！"},
         {"1","1","1","恰恰也明白了恰！"},
         {"2","200"},
        };
    }

    // Stage 7 (performance): the twelve-card trick for a friend. Rebuilt on every call, so
    // cardOffsets[0] (the first card) is read at that moment.
    private String[][] getTwelveShow(){
        // Row 13 re-deals with command 24. At the two-way choice on row 16, cursor2 0 goes to row
        // 18 and 1 to row 17.
        return new String[][]{
         {"1","2","1","要给朋友表演12张牌的魔术了呀。"},
         {"1","1","1","可别露馅了恰。"},
         {"1","2","3","不会的呢。先把手机交给你的朋友，我来发12张牌。"},
         {"2","21"},
         {"1","2","1","请选一张牌，记住它的数字哦，方向键移动，确定键选定。"},
         {"2","22"},
         {"1","2","1","好了，把手机拿回来吧。"},
         {"1","2","1","收牌，洗牌，再发出来的说。按确定键再洗一次，按右软键继续哦。"},
         {"2","23"},
         {"1","2","1","偷偷看一眼第一张牌的数字，从第一张开始数，数到的那张就是朋友的牌呢。"},
         {"1","2","1","把它指给朋友看吧。"},
         {"1","1","1","是运气好恰！"},
         {"1","2","3","那就再变一次给他看呢，看完了按确定键哦。"},
         {"2","24"},
         {"1","2","1","再看第一张牌的数字，数一数，朋友的牌又找到了呀。"},
         {"1","2","5","怎么样，朋友的牌找对了么？"},
         {"2","19"},
         {"1","2","1","没关系，第一张牌是"+(cardOffsets[0]+1)+"，朋友的牌就是第"+(cardOffsets[0]+1)+"张呢，下次数仔细哦。"},
         {"1","2","4","太棒了，表演成功了呢！"},
         {"1","1","1","下次恰恰也要表演恰！"},
         {"2","200"},
        };
    }


    // Stage 1 (story): the court-card trick. The skip lands on row 67 and is refused at row 25
    // (command 4, where the right soft key ends the cutting).
    private String[][] getCourtStory() {
        // Commands 1 to 10 each appear once, in order. Each ends when drawScene runs out of frames
        // or when keyPressed receives its key, and both paths only raise level.
        return new String[][]{
         {"1","2","4","呀，"+playerName+"你来了呀！今天我们玩扑克牌的魔术吧。"},
         {"1","1","1","又是扑克牌恰？"},
         {"1","2","3","这次的可不一样哦，是和人头牌有关的魔术呢。"},
         {"1","1","1","人头牌是什么恰？能吃么恰？"},
         {"1","2","2","笨恰恰，就是J、Q、K这些画着人像的牌呀。"},
         {"1","1","1","原来是那些大个子恰。"},
         {"1","2","1","好了，我先把牌变出来吧。"},
         {"2","1"},
         {"1","2","1","这里一共有12张牌呢。"},
         {"1","2","1","我把它们摆开哦，看好了就按任意键吧。"},
         {"2","2"},
         {"1","1","1","摆得整整齐齐恰。"},
         {"1","2","1","下面我把牌收成一叠的说。"},
         {"2","3"},
         {"1","2","1","好了，现在请"+playerName+"来切牌吧。"},
         {"1","1","1","切牌恰？用刀切恰？"},
         {"1","2","2","不是啦，切牌就是把下面的几张牌移到上面来呀。"},
         {"1","2","1","按上下键选择要切几张，1到11张都可以哦。"},
         {"1","2","1","选好了就按确定键，牌就会切好的说。"},
         {"1","1","1","可以切好几次恰？"},
         {"1","2","1","是呀，想切几次都可以呢。"},
         {"1","2","1","切好了就按右软键继续哦。"},
         {"1","1","1","我也要切恰！"},
         {"1","2","3","你又没有手指呀，让"+playerName+"来吧。"},
         {"1","2","1","那么，开始切牌吧。"},
         {"2","4"},
         {"1","2","1","切好了呢，我把牌摊开来吧。"},
         {"2","5"},
         {"1","2","1","现在从这12张牌里选5张吧。"},
         {"1","2","1","按左右键移动，按确定键选一张，选过的牌会跳过的哦。"},
         {"1","1","1","这次一定要看穿你恰！"},
         {"2","6"},
         {"1","2","4","看，你选的5张全是人头牌呢！"},
         {"1","1","1","恰？！全是J、Q、K恰？"},
         {"1","2","1","是呀，牌可是"+playerName+"自己切、自己选的哦。"},
         {"1","1","1","巧合恰，一定是巧合恰！"},
         {"1","2","3","那我们接着看下去吧。"},
         {"1","2","1","我先把这5张牌收起来的说。"},
         {"2","7"},
         {"1","1","1","收到哪里去了恰？"},
         {"1","2","1","别急呀，再把其他的牌也收好哦。"},
         {"2","8"},
         {"1","2","1","然后呢，留下4张牌给你看吧。"},
         {"2","9"},
         {"1","2","4","看，剩下的这4张也都是人头牌呢！"},
         {"1","1","1","又是人头牌恰！怎么做到的恰？"},
         {"1","2","5","呵呵，这就是魔术呀。"},
         {"1","2","1","最后，让魔术结束吧。"},
         {"2","10"},
         {"1","1","1","恰恰看得眼睛都花了恰~"},
         {"1","2","1",playerName+"，怎么样？这个魔术好玩么？"},
         {"1","1","1","一点也不好玩恰，恰恰没看懂恰！"},
         {"1","2","2","看不懂才是魔术呀。"},
         {"1","1","1","切牌是麻瓜切的，选牌也是麻瓜选的恰。"},
         {"1","1","1","为什么选出来的都是人头牌恰？"},
         {"1","2","3","你猜猜看呢？"},
         {"1","1","1","一定是你偷偷换了牌恰！"},
         {"1","2","1","我可是一直站在这里没动哦。"},
         {"1","1","1","那就是手机有鬼恰！"},
         {"1","2","4","呵呵，差一点就猜对了呢。"},
         {"1","1","1","恰？！"},
         {"1","2","1","这个魔术表演起来很简单的说。"},
         {"1","2","1","只要把手机交给对方，让他自己切牌、选牌就可以了。"},
         {"1","1","1","那秘密在哪里恰？"},
         {"1","2","1","好吧，那我来说明下这个魔术吧。"},
         {"1","1","1","恰恰也要听恰！"},
         {"1","2","1",playerName+"，你也听好了哦。"},

         {"1","2","1","这个魔术的秘密很简单哦，其实这12张牌全都是人头牌的说。"},
         {"1","1","1","全都是恰？"},
         {"1","2","1","是呀，J、Q、K各4张，一共12张呢。"},
         {"1","2","1","所以不管怎么切、选哪5张，选出来的都是人头牌，剩下的4张也一样呢。"},
         {"1","1","1","原来这么简单恰！"},
         {"1","2","1","表演的时候可别让对方先看到牌面哦，不然就被看穿了呢。"},
         {"1","2","5","呵呵，"+playerName+"，就是这么简单哦。"},
         {"2","200"},
        };
    }

    // Stage 6 (performance): the court-card trick, played for a friend.
    private String[][] getCourtShow() {
        // Uses the same commands 1 to 10 as the story table, with no skip hint or branch, because
        // paintStage and the skip key act only in story mode.
        return new String[][]{
         {"1","2","1","今天要表演人头牌的魔术，你准备好了么？"},
         {"1","1","1","好紧张恰~"},
         {"1","2","1","先把牌变出来吧。"},
         {"2","1"},
         {"1","2","1","这里有12张牌，看好了就按任意键吧。"},
         {"2","2"},
         {"1","2","1","把牌收成一叠哦。"},
         {"2","3"},
         {"1","2","1","请对方切牌吧，上下键选张数，确定键切牌，切好了按右软键继续。"},
         {"2","4"},
         {"1","2","1","把牌摊开来呢。"},
         {"2","5"},
         {"1","2","1","请对方选5张牌，左右键移动，确定键选择的说。"},
         {"2","6"},
         {"1","2","4","看，选出来的5张全是人头牌呢！"},
         {"1","2","1","把这5张牌收起来哦。"},
         {"2","7"},
         {"1","2","1","再把剩下的牌收好呀。"},
         {"2","8"},
         {"1","2","1","然后留下4张牌。"},
         {"2","9"},
         {"1","2","4","剩下的4张也都是人头牌呢！"},
         {"2","10"},
         {"1","2","1","表演成功了呢，下次再来吧。"},
         {"2","200"},
        };
    }

    /**
     * Called once at the top of every paint, so every tick-driven blink and bob advances exactly
     * one step per frame.
     */
    private void advanceTick() {
        tick++;
        // Wraps long before int overflow, so tick stays non-negative.
        if (tick > 100000000)tick = 0;
    }

    /**
     * Deals firstPath from ActionList and cardPositions2 from RestList, so no card appears in both.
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

        // ActionList receives two of the four suits of each rank (entries 0-1 jacks, 2-3 queens,
        // 4-5 kings) and RestList the other two, so together they hold each of the twelve cards
        // once.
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

        // Pair index 0..5 for each rank. For example, jackPair 3 takes PosIndex {1, 2}, the jacks
        // of suits 2 and 3, and RestIndex {0, 3} leaves the jacks of suits 0 and 1.
        int jackPair = Math.abs(random1.nextInt()) % 6;
        int queenPair = Math.abs(random2.nextInt() + random1.nextInt()) % 6;
        int kingPair = Math.abs(random2.nextInt() - random1.nextInt()) % 6;

        ActionList[0][0] = hand1Suits[PosIndex[jackPair][0]][0];
        ActionList[0][1] = hand1Suits[PosIndex[jackPair][0]][1];
        ActionList[1][0] = hand1Suits[PosIndex[jackPair][1]][0];
        ActionList[1][1] = hand1Suits[PosIndex[jackPair][1]][1];

        RestList[0][0] = hand1Suits[RestIndex[jackPair][0]][0];
        RestList[0][1] = hand1Suits[RestIndex[jackPair][0]][1];
        RestList[1][0] = hand1Suits[RestIndex[jackPair][1]][0];
        RestList[1][1] = hand1Suits[RestIndex[jackPair][1]][1];

        // Queens sit at hand1Suits 4..7 and kings at 8..11, hence the + 4 and + 8 on the pair
        // indices.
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
        // Each row leaves out one of the six chosen cards. The route picked below decides which
        // card never appears as a pick.
        PickFive[0] = new byte[]{1, 2, 3, 4, 5};
        PickFive[1] = new byte[]{0, 2, 3, 4, 5};
        PickFive[2] = new byte[]{0, 1, 3, 4, 5};
        PickFive[3] = new byte[]{0, 1, 2, 4, 5};
        PickFive[4] = new byte[]{0, 1, 2, 3, 5};
        PickFive[5] = new byte[]{0, 1, 2, 3, 4};

        // four of the six remaining cards
        byte[][] SwapIndex = new byte[12][];
        // Each row names RestList entries. After shuffleBytes mixes the chosen row, its first four
        // are shown, so the five-entry row can show any four of its five.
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
        log("B:" + Result_RouteIndex);
        // The chosen row is overwritten with what shuffleBytes returns. The loop below needs
        // at least five entries, each in 0..5.
        PickFive[Result_RouteIndex] = shuffleBytes(PickFive[Result_RouteIndex]);

        // firstPath gets the five picks in shuffled order and cardPositions2 the four leftovers
        // shown later; all of them are jacks, queens or kings.
        firstPath = new int[5][2];
        cardPositions2 = new int[4][2];
        for (int i = 0; i < 5; i++) {
            firstPath[i][0] = ActionList[PickFive[Result_RouteIndex][i]][0];
            firstPath[i][1] = ActionList[PickFive[Result_RouteIndex][i]][1];
        }

        // This local variable shadows the cardOrder field, which stays untouched here.
        int cardOrder = Math.abs(random2.nextInt() + random1.nextInt()) % 12;
        SwapIndex[cardOrder] = shuffleBytes(SwapIndex[cardOrder]);
        for (int i = 0; i < 4; i++) {
            cardPositions2[i][0] = RestList[SwapIndex[cardOrder][i]][0];
            cardPositions2[i][1] = RestList[SwapIndex[cardOrder][i]][1];
        }
    }

    /**
     * Command 21's deal: each of the three rows slides in along gridB, starting eight frames after
     * the row above it.
     */
    private void paintFrames(Graphics graphics) {
        // three rows of four cards, each row starts 8 frames after the previous one
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 4; column++) {
                // Row 1 lags row 0 by 8 frames and row 2 lags by 16. At step 10 the rows are
                // at frames 10, 2 and -6.
                int frame = 0 + step - 8 * row;
                // Frames past the end of a path are held at the last entry, so a card that has
                // finished moving stays drawn in place. gridB is indexed by column here, so it
                // needs at least four rows, and each row needs at least gridB[0].length
                // entries.
                int pathIndex = frame >= gridB[0].length ? gridB[0].length - 1 : frame;
                if (pathIndex > 0) {
                    // The card's gridB flag is passed as drawCard's flag, so its number stays
                    // hidden while it slides and appears once it lands (flag 1). A path index of 0
                    // or less draws nothing, which keeps later rows off screen until their turn.
                    drawCard(graphics, row * 4 + column, gridB[column][pathIndex][0], 5 + row * 61, gridB[column][pathIndex][1]);
                }
            }
        }
        step++;
        // Row 2 starts 16 frames late and reaches its last entry at step 15 + length. The
        // stage advances in that same call. With a path of 10 entries, row 2 draws entry 9 at
        // step 25, then the count becomes 26 == 16 + 10. The test is an exact match and
        // step is not reset here.
        if (step == 16 + gridB[0].length) {
            level++;
            needsRedraw = true;
        }
    }


//--------------------------------------------------------
    private void paintDealAnimation(Graphics g) {
		// Phases by step, with L = cardOffsets2[0].length (8 from initCardSlots): at 0..L-1 the
		// twelve cards fly to the centre, at L..L+17 drawDeck runs three six-frame passes, then
		// for L frames the cards fly back out, and from 2L+18 they rest in the 4x3 grid. With L =
		// 8 the grid is reached at step 34, and the keys of commands 23 and 24 need step above 34.
		if(step<cardOffsets2[0].length) {
	 		for(int i=0;i<12;++i) {
		 		// Slot i moves along its own path but shows card cardOffsets[i], so the numbers
		 		// travel with the current permutation.
		 		drawCard(g,cardOffsets[i],cardOffsets2[i][step][0],cardOffsets2[i][step][1],1);
	  		}
	  		// On the last frame of the deal, the order is shuffled and nextCard gets a value from 1
	  		// to 10 that differs from lastCard.
	  		if(step==cardOffsets2[0].length-1) {
	    			// The shuffle happens while the cards are stacked at the centre, so each slot
	    			// carries its new card when they fly back out. lastCard becomes the position
	    			// of the former last card, the first one shown on the deck.
	    			lastCard = shuffleDeckOrder();
	    			// pick a different random number from 1 to 10
	    			do{
	     				nextCard = Math.abs(rand.nextInt())%10+1;
	    			} while(nextCard==lastCard);
	  		}
		}
		else if(step<cardOffsets2[0].length+6) { drawDeck(g,step-cardOffsets2[0].length); }
		else if(step<cardOffsets2[0].length+12){ drawDeck(g,step-cardOffsets2[0].length-6); }
	    else if(step>=cardOffsets2[0].length+18){
	      // The deal paths are replayed backwards: the index 2L+17-step runs from L-1 down to 0,
	      // where L is cardOffsets2[0].length.
	      if(step<cardOffsets2[0].length*2+18) {
	    		for(int i=0;i<12;++i) {
		   		drawCard(g,cardOffsets[i],cardOffsets2[i][cardOffsets2[0].length*2+18-1-step][0],cardOffsets2[i][cardOffsets2[0].length*2+18-1-step][1],1);
	    		}
	        }
	        else {
	    		for(int i=0;i<12;++i) {
		   		// The resting layout matches the grid of command 22 and paintBoard: 59 px columns
		   		// and 61 px rows from (5, 5).
		   		drawCard(g,cardOffsets[i],5+(i%4)*59,5+(i/4)*61,1);
	    		}
	        }
	    }
	    else { 
	    	// nextCard is set to 11 on every frame of the third deck pass.
	    	nextCard = 11; 
	    	drawDeck(g,step-cardOffsets2[0].length-12); 
	    }
	    // step is never capped. keyPressed compares it with 2L + 18, and FIRE in command 23 resets
	    // it to replay the deal.
	    step++;
//--------------------------------------------------------
    }

//---------------------------- show stage inform
    private void paintStageInfo(Graphics g) {
    	// Slides the 20-card row in from the right. Card i is at 9i + 240 - 23xn for xn 0..9 (xn 9
    	// puts card 0 at 33); it then snaps to 9i + 10, and the level advances on the second
    	// settled frame, xn 12.
    	if (xn < 10) {
    		for (int i = 0; i < 20; i++) { drawAt(g, 9 * i + (240 - 23 * xn), 149); }
          	xn++;
        } else {
            xn++;
            if (xn == 12) { level++; needsRedraw = true; }
    	    for (int i = 0; i < 20; i++) { drawAt(g, 9 * i + 10, 149); }
        }
    }
    
//---------------------------- show soloAtLeft
    private void paintSoloAtLeft(Graphics g) {
    	// The first card (suit 1, rank 1 in drawCard2, the face command 27 never draws) slides in
    	// from x -43 at 8 px per frame to 29, then sits at 39, and the level advances at xn 12.
    	// The 20-card row stays drawn at slot1.
    	if (xn < 10) {
    		drawCard2(g, 1, 1, -43 + 8 * xn , 89);
    	    xn++;
    	} else {
    		xn++;
    	    if (xn == 12) { level++; needsRedraw = true; }
    	    drawCard2(g, 1, 1, 39, 89);
    	}
    	for (int i = 0; i < 20; i++) { drawAt(g,slot1[i][0], slot1[i][1]); }
    }
    
//---------------------------- show soloAtRight
    private void paintSoloAtRight(Graphics g) {
    	// The card at slotIndex moves linearly from its row position to (158, 89) over xn 0..9;
    	// from (100, 149) it is at (129, 119) at xn 5. It holds there until xn 15, when the row
    	// vanishes and its face (suitIndex, rankIndex) is shown, and the level advances at xn 20.
    	if (xn >= 15) {
    		drawImageAt(g,images[35], 120, 67, 17);
    	}
    	drawCard2(g, 1, 1, 39, 89);
    	for (int i = 0; i < 20; i++) { 
    		if (xn < 15) {
    			drawAt(g,slot1[i][0], slot1[i][1]);
    		} else if (i == slotIndex) {
    			drawCard2(g, suitIndex, rankIndex, slot1[i][0], slot1[i][1]);
    		}
    	}
    	if (xn == 0) {
        	cols = slot1[slotIndex][0];
            rows = slot1[slotIndex][1];
        }
        if (xn < 10) {
           slot1[slotIndex][0] =  (short)(cols + (158 - cols) * xn / 10);
           slot1[slotIndex][1] =  (short)(rows + (89 - rows) * xn / 10);
           xn++;
        } else if (xn < 15) {
    	   slot1[slotIndex][0] =  158;
           slot1[slotIndex][1] =  89;
           xn++;
        } else {
           xn++;
           if (xn == 20) { level++; needsRedraw = true; }
        }
    }

//---------------------------- show soloWhich
    private void paintSoloWhich(Graphics g) {
       // Spin and reveal for commands 28 and 29. Until a release sets inputKey, both cards are
       // drawn face down at slot1, which the spin moves. After that the display depends only on
       // press length: a short press puts the suit-1 rank-1 card on the left and a long one puts
       // it on the right, while selectIndex also records where sideIndex really put it.
       int layout[][] = {{39,89},{158,89}};
	   count++;
	   drawImageAt(g, images[35], 120, 67, 17);
       if (inputKey == 0 ) {
    	 drawAt(g, slot1[0][0], slot1[0][1]);
    	 drawAt(g, slot1[1][0], slot1[1][1]);
           
       } else {

       // sideIndex 0 maps keys 1, 2, 3, 4 to selectIndex 1, 2, 4, 3, and sideIndex 1 maps them to
       // 3, 4, 2, 1. For example, a long LEFT press gives 2 when the cards ended unswapped and 4
       // when they ended swapped.
       if (sideIndex == 0) {
         if (inputKey == 1 ) {
    	 drawCard2(g, 1, 1, layout[0][0], layout[0][1]);
    	 drawAt(g, layout[1][0], layout[1][1]);
    	 selectIndex = 1;
         } else if (inputKey == 2) {
    	 drawCard2(g, suitIndex, rankIndex, layout[0][0], layout[0][1]);
    	 drawAt(g, layout[1][0], layout[1][1]);
            selectIndex = 2;
         } else if (inputKey == 3) {
    	 drawCard2(g, suitIndex, rankIndex, layout[1][0], layout[1][1]);
    	 drawAt(g, layout[0][0], layout[0][1]);
            selectIndex = 4;
         } else if (inputKey == 4) {
    	 drawCard2(g, 1, 1,layout[1][0], layout[1][1]);
    	 drawAt(g, layout[0][0], layout[0][1]);
            selectIndex = 3;
         }
       } else if (sideIndex == 1) {
         if (inputKey == 1 ) {
    	 drawCard2(g, 1, 1, layout[0][0], layout[0][1]);
    	 drawAt(g, layout[1][0], layout[1][1]);
            selectIndex = 3;
         } else if (inputKey == 2) {
    	 drawCard2(g, suitIndex, rankIndex,layout[0][0], layout[0][1]);
    	 drawAt(g,layout[1][0], layout[1][1]);
            selectIndex = 4;
         } else if (inputKey == 3) {
    	 drawCard2(g, suitIndex, rankIndex, layout[1][0], layout[1][1]);
    	 drawAt(g, layout[0][0], layout[0][1]);
            selectIndex = 2;
         } else if (inputKey == 4) {
    	 drawCard2(g, 1,1, layout[1][0], layout[1][1]);
    	 drawAt(g, layout[0][0], layout[0][1]);
            selectIndex = 1;
         }
       }
       // In stage 3 the outcome moves the story by 1, 5, 9 or 13 rows, to one of four
       // explanations. blankB gets 对 for odd outcomes and 错 for even ones.
       if (stage == 3) {
           if (isCombo) {
    	if (selectIndex  == 1) {
               level++;
               needsRedraw = true;
               isCombo = false;
               blankB = "对";
           } else if (selectIndex  == 2) {
               level += 5;
               needsRedraw = true;
               isCombo = false;
               blankB = "错";
           } else if (selectIndex  == 3) {
               level += 9;
               needsRedraw = true;
               isCombo = false;
               blankB = "对";
           } else if (selectIndex  == 4) {
               level += 13;
               needsRedraw = true;
               isCombo = false;
               blankB = "错";
           }
       } 
       } else if (stage == 8) {
           if (isCombo) {
               log("next move");
               level++;
               needsRedraw = true;
               isCombo = false;
           }
       }
       }
       // A spin starts when FIRE has set confirmFlag and the cards are idle or stopped. A release
       // stops it only when xn is 0, the moment the cards are back at their starting positions.
       if ((confirmFlag > 0)&&((moveState==0)||(moveState==6)) ) {
           moveState = 1;   //start
       } else if ((confirmFlag==0)&&(moveState !=0)&&(xn == 0)&&(moveState !=6)) {
           moveState = 5;   //stop
           
           log("Stop!!!!!!!!!!!!!!");
       }
       // While a LEFT or RIGHT hold counter is running, each frame adds one; keyReleased reads the
       // total.
       if (comboA > 0) {
           comboA++;
           
       }
       if (comboB > 0) {
           comboB++;
           
       }
       // State 1 is one slow revolution over 20 frames. The step table sums to 60, so each
       // five-frame quarter moves card 0 by 60 px in x and in y: from (39, 89) through (99, 29),
       // (159, 89) and (99, 149) back to (39, 89), with card 1 mirrored. State 2 follows.
       if (moveState == 1) {
           int mv[] = {18, 16, 12, 8, 6};
           if (xn < 5) {
               slot1[0][0] +=mv[4-xn]; slot1[0][1] -=mv[xn]; slot1[1][0] -= mv[4-xn]; slot1[1][1] +=mv[xn];
           } else if (xn <10) {
               slot1[0][0] +=mv[xn-5]; slot1[0][1] +=mv[4-(xn-5)]; slot1[1][0] -= mv[xn-5]; slot1[1][1] -= mv[4-(xn-5)];
           } else if (xn <15) {
               slot1[0][0] -=mv[4-(xn-10)]; slot1[0][1] +=mv[xn-10]; slot1[1][0] += mv[4-(xn-10)]; slot1[1][1] -=mv[xn-10];
           } else if (xn <20) {
               slot1[0][0] -=mv[xn-15]; slot1[0][1] -=mv[4-(xn-15)]; slot1[1][0] += mv[xn-15]; slot1[1][1] +=mv[4-(xn-15)];
           }     
           xn++;
           if(xn>=20) {
               moveState++;
               xn =0;
           }
           
       }else if (moveState == 2) {
             
           // State 2 repeats the same revolution in 8 frames (steps 40 and 20 again sum to 60)
           // until it is stopped.
           int mv[] = {40,20};
           if (xn < 2) {
               slot1[0][0] +=mv[1-(xn-0)]; slot1[0][1] -=mv[xn-0]; slot1[1][0] -= mv[1-(xn-0)]; slot1[1][1] +=mv[xn-0];
           } else if (xn <4) {
               slot1[0][0] +=mv[xn-2]; slot1[0][1] +=mv[1-(xn-2)]; slot1[1][0] -= mv[xn-2]; slot1[1][1] -= mv[1-(xn-2)];
           } else if (xn <6) {
               slot1[0][0] -=mv[1-(xn-4)]; slot1[0][1] +=mv[xn-4]; slot1[1][0] += mv[1-(xn-4)]; slot1[1][1] -=mv[xn-4];
           } else if (xn <8) {
               slot1[0][0] -=mv[xn-6]; slot1[0][1] -=mv[1-(xn-6)]; slot1[1][0] += mv[xn-6]; slot1[1][1] +=mv[1-(xn-6)];
           }     
           xn++;
           if(xn>=8) {
               xn =0;
           }
       }else if (moveState == 5) {
          // State 5 is a final slow revolution, and the result side is drawn at xn 5. Side 0 runs
          // the full 20 frames and ends where it started; side 1 stops halfway at xn 10 with the
          // two cards swapped and leaves xn at 10.
          int mv[] = {18, 16, 12, 8, 6};
           if (xn < 5) {
               slot1[0][0] +=mv[4-xn]; slot1[0][1] -=mv[xn]; slot1[1][0] -= mv[4-xn]; slot1[1][1] +=mv[xn];
           } else if (xn <10) {
               slot1[0][0] +=mv[xn-5]; slot1[0][1] +=mv[4-(xn-5)]; slot1[1][0] -= mv[xn-5]; slot1[1][1] -= mv[4-(xn-5)];
           } else if (xn <15) {
               slot1[0][0] -=mv[4-(xn-10)]; slot1[0][1] +=mv[xn-10]; slot1[1][0] += mv[4-(xn-10)]; slot1[1][1] -=mv[xn-10];
           } else if (xn <20) {
               slot1[0][0] -=mv[xn-15]; slot1[0][1] -=mv[4-(xn-15)]; slot1[1][0] += mv[xn-15]; slot1[1][1] +=mv[4-(xn-15)];
           }     
           xn++;
           if (xn == 5) {
               sideIndex = Math.abs(rand.nextInt())%2;
               log("xuanzhuan_which_one:"+sideIndex);
           }
           if (xn > 5) {
           if(sideIndex == 0) {
                 if(xn >= 20) {
                 
                     moveState = 6;
                     xn =0;
                 }
               
           } else if (sideIndex == 1) {
               if(xn >= 10) {
                   moveState = 6;
               }
           }
           }
       } else if (moveState == 6) {
           // Once stopped, command 28 moves on at once, while command 29 marks both positions with
           // images[36].
           if (commandCode ==28 && mode == MODE_COMMAND) {
               log("ｍｏｖｅ　ｔｏ　ｎｅｘｔ");
               level++;
               needsRedraw = true;
           } else if (commandCode ==29 && mode == MODE_COMMAND) {
       drawImageAt(g, images[36], 46, 149, 20);
       drawImageAt(g, images[36], 167, 149, 20);
           } 
       }
    }

//---------------------- show before choose
    private void paintBeforeChoose(Graphics g) {
   // Command 30 shows the backs for five frames. On xn 5 it makes one jump chosen from selectIndex
   // (1: +14, 2: +10, 3: +6, 4: +1), plus one more row when the last press was long, so outcome 4
   // after a long press lands two rows on.
   int layout[][] = {{39,89},{158,89}};
   drawImageAt(g, images[35], 120, 67, 17);
   if (xn < 5) {
       drawAt(g, layout[0][0], layout[0][1]);
       drawAt(g, layout[1][0], layout[1][1]);
       ++xn;
   } else if (xn == 5) {
       drawAt(g, layout[0][0], layout[0][1]);
       drawAt(g, layout[1][0], layout[1][1]);
       ++xn;
       if ((inputKey == 2)||(inputKey == 4)) {
         doneFlag = true;
       } else { doneFlag = false; } 
         if (selectIndex == 1) {
       level += 14;
       if (doneFlag) { level++; } 
       needsRedraw = true;
         } else if (selectIndex == 2) {
       level += 10; 
       if (doneFlag) { level++; } 
       needsRedraw = true;
         } else if (selectIndex == 3) {
       level += 6;
       if (doneFlag) { level++; } 
       needsRedraw = true;
         } else if (selectIndex == 4) {
       level += 1;
       if (doneFlag) { level++; } 
       needsRedraw = true;
         }
   } else {
       drawAt(g, layout[0][0], layout[0][1]);
       drawAt(g, layout[1][0], layout[1][1]);
   }
    }

 //---------------------- choose
    private void paintChoose(Graphics g) {
   // Command 31 asks for the opposite press. If the player repeats the previous kind (long after
   // long, short after short), blankA names the press that was asked for and the level rises by
   // one, to the row that quotes it. Otherwise the cards are revealed and the level moves on by
   // two rows.
   int layout[][] = {{39,89},{158,89}};
   drawImageAt(g, images[35], 120, 67, 17);
   if (comboA > 0) {
       comboA++;
   }
   if (comboB > 0) {
       comboB++;
   }
   if (inputKey == 0) {
      drawAt(g, layout[0][0], layout[0][1]);
      drawAt(g, layout[1][0], layout[1][1]);
      return;
   }
  if (doneFlag) {
     if((inputKey == 2) || (inputKey == 4) ) {
        if (isCombo) {
           level++;
           needsRedraw = true;
           isCombo = false;
           blankA = "短按";
        }
        drawAt(g, layout[0][0], layout[0][1]);
        drawAt(g, layout[1][0], layout[1][1]);
        return;
     } else {
         if (sideIndex == 0) {
     if (inputKey == 1 ) {
                 drawCard2(g, 1, 1, layout[0][0], layout[0][1]);
                 drawAt(g, layout[1][0], layout[1][1]);
                 selectIndex = 1;
             } else if (inputKey == 2) {
                 drawCard2(g, suitIndex, rankIndex, layout[0][0], layout[0][1]);
                 drawAt(g, layout[1][0], layout[1][1]);
            selectIndex = 2;
         } else if (inputKey == 3) {
     drawCard2(g, suitIndex, rankIndex, layout[1][0], layout[1][1]);
     drawAt(g, layout[0][0], layout[0][1]);
            selectIndex = 4;
         } else if (inputKey == 4) {
     drawCard2(g, 1, 1,layout[1][0], layout[1][1]);
     drawAt(g, layout[0][0], layout[0][1]);
            selectIndex = 3;
         }
    } else if (sideIndex == 1) {
       if (inputKey == 1 ) {
          drawCard2(g, 1, 1, layout[0][0], layout[0][1]);
          drawAt(g, layout[1][0], layout[1][1]);
          selectIndex = 3;
       } else if (inputKey == 2) {
          drawCard2(g, suitIndex, rankIndex,layout[0][0], layout[0][1]);
          drawAt(g,layout[1][0], layout[1][1]);
          selectIndex = 4;
       } else if (inputKey == 3) {
          drawCard2(g, suitIndex, rankIndex, layout[1][0], layout[1][1]);
          drawAt(g, layout[0][0], layout[0][1]);
         selectIndex = 2;
       } else if (inputKey == 4) {
       drawCard2(g, 1,1, layout[1][0], layout[1][1]);
       drawAt(g, layout[0][0], layout[0][1]);
         selectIndex = 1;
       }
     }
       if (isCombo) {
         level += 2;
         needsRedraw = true;
         isCombo = false;
     }
    }
   } else {
     if ((inputKey == 1)||(inputKey == 3)) {
        if (isCombo) {
           level++;
           needsRedraw = true;
           isCombo = false;
           blankA = "长按";
        }
        drawAt(g, layout[0][0], layout[0][1]);
        drawAt(g, layout[1][0], layout[1][1]);
        return;
     } else {
      
         if (sideIndex == 0) {
        if (inputKey == 1 ) {
            drawCard2(g, 1, 1, layout[0][0], layout[0][1]);
            drawAt(g, layout[1][0], layout[1][1]);
            selectIndex = 1;
        } else if (inputKey == 2) {
            drawCard2(g, suitIndex, rankIndex, layout[0][0], layout[0][1]);
            drawAt(g, layout[1][0], layout[1][1]);
            selectIndex = 2;
        } else if (inputKey == 3) {
            drawCard2(g, suitIndex, rankIndex, layout[1][0], layout[1][1]);
            drawAt(g, layout[0][0], layout[0][1]);
          selectIndex = 4;
        } else if (inputKey == 4) {
            drawCard2(g, 1, 1,layout[1][0], layout[1][1]);
            drawAt(g, layout[0][0], layout[0][1]);
          selectIndex = 3;
        }
    } else if (sideIndex == 1) {
      if (inputKey == 1 ) {
       drawCard2(g, 1, 1, layout[0][0], layout[0][1]);
            drawAt(g, layout[1][0], layout[1][1]);
          selectIndex = 3;
        } else if (inputKey == 2) {
            drawCard2(g, suitIndex, rankIndex,layout[0][0], layout[0][1]);
            drawAt(g,layout[1][0], layout[1][1]);
          selectIndex = 4;
        } else if (inputKey == 3) {
            drawCard2(g, suitIndex, rankIndex, layout[1][0], layout[1][1]);
            drawAt(g, layout[0][0], layout[0][1]);
            selectIndex = 2;
        } else if (inputKey == 4) {
            drawCard2(g, 1,1, layout[1][0], layout[1][1]);
            drawAt(g, layout[0][0], layout[0][1]);
            selectIndex = 1;
        }
    }
       if (isCombo) {
         level += 2;
         needsRedraw = true;
         isCombo = false;
        }
     }
   }
    }
 
 //---------------------- slide in the card grid
    private void paintGridSlideIn(Graphics g) {
       // Command 32: the grid slides in from x -175 at 18 px per frame (xn 9 puts it at -13),
       // drawn from computed positions. It then settles at (5, 15), drawn from slot1, which
       // layGrid(12) laid out at the same positions, and the level advances at xn 12.
       if (xn < 10) {
           drawCardGrid(g, -175 + 18 * xn, 15, 1, 99);
           xn++;
       } else {
           drawCardGrid(g, 5, 15, 2, 99);
           xn++;
           if (xn == 12) { level++; needsRedraw = true; }
       }
   }

 //---------------------- wait for pick
    private void paintWaitForPick(Graphics g) {
       // Highlights cell choices[0], the month picked by command 33 or 67.
       drawCardGrid(g, 5, 15, 2, choices[0]);
       // The cursor is at column selectedSlot%3, row selectedSlot/3; selectedSlot 4 puts it at
       // (61, 59).
       drawImageAt(g, images[40], (selectedSlot %3) * 59 + 2,(selectedSlot/3) * 47 + 12, 20);
   }
   
 //---------------------- sequance1
    private void paintSequence(Graphics g) {
       // Commands 34, the odd codes 37 to 45, 68 and the even codes 70 to 78: the grid with the
       // cursor and the remaining step count at (102, 202). For 37 to 45 a side column also shows
       // five entries of cardOrder from offset z, for example entries 5 to 9 for command 41.
       drawCardGrid(g, 5, 15, 2, selectedSlot);
       drawImageAt(g, images[40], (selectedSlot %3) * 59 + 2,(selectedSlot/3) * 47 + 12, 20);
       drawImageAt(g, images[41], 7,202, 20);
       drawNumber(g,images[9],displayValue,102 ,202);
       
       int z = 0;
       if (commandCode == 37) { z = 0; }
       else if (commandCode == 39) {  z= 2;}
       else if (commandCode == 41) {  z= 5;}
       else if (commandCode == 43) {  z= 7;}
       else if (commandCode == 45) {  z= 7;}
       // The other commands of this group show no removal list.
       if (!((commandCode == 37) ||( commandCode == 39) ||( commandCode == 41)||( commandCode == 43)||( commandCode == 45))) { return; }
        drawImageAt(g, images[39], 184,15, 20);
        for (int i=0+z;i<5+z;++i) {
	       if (cardOrder[i] < 10) {
       // Two-digit values are drawn 6 px further right so they line up with one-digit ones, since
       // drawNumber right-aligns at x.
       drawNumber(g,images[9],cardOrder[i],202,22 + 26 * (i-z));
	       } else {
        drawNumber(g,images[9],cardOrder[i],208,22 + 26 * (i-z));
	       }
	}
    }

//---------------------- sequance2
    private void paintSequenceStart(Graphics g) {
       // Command 35 reveals the first five removals and advances on xn 10.
       drawCardGrid(g, 5, 15, 2, selectedSlot);
       drawImageAt(g, images[40], (selectedSlot %3) * 59 + 2,(selectedSlot/3) * 47 + 12, 20);
       ++xn;
       if (xn == 10) { level++; needsRedraw = true; }
        drawImageAt(g, images[39], 184,15, 20);
        for (int i=0;i<5;++i) {
	  if (cardOrder[i] < 10) {
       drawNumber(g,images[9],cardOrder[i],202 ,22 + 26 * i);
        } else {
       drawNumber(g,images[9],cardOrder[i],208 ,22 + 26 * i);
        }
	}

   }
        
//---------------------- move the picked cards away and scroll the sequence
   private void animateCardsMove(Graphics g, int[] s, int z, int zz) {
	   // Each month named by s (through cardOrder, whose value minus one is its grid cell) flies
	   // up and right 10 px per frame until its y is -50 or less. Once the last one is gone, the
	   // level advances as soon as a key has been pressed since the command began. Meanwhile the
	   // removal list scrolls one entry per five frames for zz entries: command 38 (z 0, zz 2)
	   // ends showing from entry 2, the offset where command 39 starts.
	   drawCardGrid(g, 5, 15, 2, selectedSlot);
	   drawImageAt(g, images[40], (selectedSlot %3) * 59 + 2,(selectedSlot/3) * 47 + 12, 20);
           
	    for (int i= 0; i < s.length ;++i) {
	    	if (i == s.length-1) {
	    		if (slot1[cardOrder[s[i]] -1][1] > -50) {
	    			slot1[cardOrder[s[i]] -1][0] += 10;
	    			slot1[cardOrder[s[i]] -1][1] -= 10;
	    		} else if (isCombo){
	    			level++; 
	    			needsRedraw = true;
	    			isCombo = false;
	    		}
	    	} else {
	    		if (slot1[cardOrder[s[i]] -1][1] > -50) {
	    			slot1[cardOrder[s[i]] -1][0] += 10;
	    			slot1[cardOrder[s[i]] -1][1] -= 10;
	    		}
	    	}
	    }
        drawImageAt(g, images[39], 184,15, 20);
                if (xn < 5 * zz) ++xn;
	    for (int i=z+(xn/5);i<5+z+(xn/5);++i) {
		if (cardOrder[i] < 10) {
	       drawNumber(g,images[9],cardOrder[i],202 ,22 + 26 * (i-z-(xn/5)));
		} else {
	       drawNumber(g,images[9],cardOrder[i],208 ,22 + 26 * (i-z-(xn/5)));
		}
	    }
   }
   
   /**
    * Draws the twelve month cards. o 1 places them at computed positions from (x, y), 59 px across
    * and 47 px down. o 2 places them at slot1 and highlights cell k (99 highlights none). Cell n *
    * 3 + i shows month n * 3 + i + 1.
    */
   private void drawCardGrid(Graphics g,int x,int y,int o,int k) {
	      if (o == 1) {
		     for (int i = 0; i < 3; ++i) {
		             for (int n = 0; n < 4; ++n) {
    	  			drawImageColumn(g,images[38], 0, 2, 0, x + 59 * i, y + 47 * n, 20);
                                    if ((i + n*3 +1) < 10 ) { 
                                        drawNumber(g,images[9],(i + n*3 +1),x + 59 * i +10 ,y + 47 * n + 14);
                                        drawImageAt(g, images[26], x + 59 * i + 28,y + 47 * n +15, 20);
				   } else {
                                                drawNumber(g,images[9],(i + n*3 +1),x + 59 * i +18 ,y + 47 * n + 14);
                                                drawImageAt(g, images[26], x + 59 * i + 32,y + 47 * n +15, 20);
				   }
		             }
		     }
		      
	      } else if (o == 2) {
		     for (int i = 0; i < 3; ++i) {
		             for (int n = 0; n < 4; ++n) {
    	  			if (n*3 + i == k) {
			    drawImageColumn(g,images[38], 1, 2, 0, slot1[n*3 + i][0], slot1[n*3 + i][1], 20);
		     	  	} else {
			    drawImageColumn(g,images[38], 0, 2, 0, slot1[n*3 + i][0], slot1[n*3 + i][1], 20);
		     	  	}
                                    if ((i + n*3 +1) < 10 ) { 
                                        drawNumber(g,images[9],(i + n*3 +1),slot1[n*3 + i][0] +10 ,slot1[n*3 + i][1] + 14);
                                        drawImageAt(g, images[26], slot1[n*3 + i][0] +28,slot1[n*3 + i][1] +15, 20);
				   } else {
                                                drawNumber(g,images[9],(i + n*3 +1),slot1[n*3 + i][0] +18 ,slot1[n*3 + i][1]+ 14);
                                                drawImageAt(g, images[26], slot1[n*3 + i][0] +32,slot1[n*3 + i][1]+15, 20);
				   }
		             }
		     }
	      }
		}


    /**
     * Draws the offered values choices2 in slot1 cells, followed by the suffix images[26]
     * (baseIcon 0, months) or images[42] (baseIcon 1, step counts), and highlights the cell picked
     * for entry x (cardSlots[x][0]). Picks 2, 4, 6, 8 and 9 are step counts, which commands 70 to
     * 78 read back as displayValue.
     */
    private void drawPlayerCards(Graphics g, int x, int baseIcon)
    {
        int n=0;
        if(baseIcon==0)
            baseIcon = 26;
        else baseIcon = 42;
        for(int i=0;i<slot1.length;i++)
        {
            if(i==cardSlots[x][n])
                drawImageColumn(g, images[38], 1, 2, n, slot1[i][0], slot1[i][1], 20);
            else
                drawImageColumn(g, images[38], 0, 2, n, slot1[i][0], slot1[i][1], 20);
            if(choices2[i]<10)
            {
                drawNumber(g, images[9], choices2[i], 10+slot1[i][0], 14 + slot1[i][1]);
                drawImageAt(g, images[baseIcon], 28+slot1[i][0], 15 + slot1[i][1], 20);
            }
            else
            {
                drawNumber(g, images[9], choices2[i], 18 + slot1[i][0], 14 + slot1[i][1]);
                drawImageAt(g, images[baseIcon], 32 + slot1[i][0], 15 + slot1[i][1], 20);
            }
        }
        // The odd commands 47 to 65 only present the choices: endX counts six frames, and then the
        // level moves on to the even command, which shows the cursor and takes FIRE.
        if(((commandCode != 47) && (commandCode != 49) && (commandCode != 51) && (commandCode != 53) && (commandCode != 55) && (commandCode != 57) && (commandCode != 59) && (commandCode != 61) && (commandCode != 63) && (commandCode != 65)))
        {
            if(mode== MODE_COMMAND){
                drawImageAt(g, images[40], slot1[selectedSlot][0]-3, -3+slot1[selectedSlot][1], 20);
                drawImageAt(g, images[25], -3+19+slot1[selectedSlot][0], -3+44+slot1[selectedSlot][1], 20);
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
    /**
     * Stage 9's version of animateCardsMove, for commands 69 to 79: the same fly-off without the
     * removal list.
     */
    private void moveCardGroup(Graphics g, int a[])
    {
        drawCardGrid(g, 5, 15, 2, selectedSlot);
        drawImageAt(g, images[40], 2 + 59 * (selectedSlot % 3), 12 + 47 * (selectedSlot / 3), 20);
        for(int i = 0; i < a.length; i++)
            if(i == a.length - 1)
            {
                if(slot1[cardOrder[a[i]] - 1][1] > -50)
                {
                    slot1[cardOrder[a[i]] - 1][0] += 10;
                    slot1[cardOrder[a[i]] - 1][1] -= 10;
                } else
                if(isCombo)
                {
                    level++;
                    isCombo=false;
                    needsRedraw=true;
                }
            } else
            if(slot1[cardOrder[a[i]] - 1][1] > -50)
            {
                slot1[cardOrder[a[i]] - 1][0] += 10;
                slot1[cardOrder[a[i]] - 1][1] -= 10;
            }
    }

    // Shuffles the first ten slots until the chosen card leaves position 0, moves the
    // card numbered by that position to the top, and returns where the former last card went.
    private int shuffleDeckOrder()
    {
        Random random2 = new Random();
        int j = 0;
        int i = cardOffsets[11];
        int position = 0;
        for(; j == chosen || j == 0;)
        {
            for(int k = 0; k < 10; k++)
            {
                int l = Math.abs(random.nextInt()) % (10 - k) + 2 + k;
                int i1 = cardOffsets[k];
                cardOffsets[k] = cardOffsets[l];
                cardOffsets[l] = i1;
                if(cardOffsets[k] == chosen)
                    j = k;
            }

        }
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


    private void drawDeck(Graphics g, int offset)
    {
        if(offset<3)
        {
            drawCard(g, cardOffsets[nextCard], 94, 66 + 15 * (offset + 1), 1);
            drawCard(g, cardOffsets[lastCard], 94, 66, 1);
        } else
        {
            drawCard(g, cardOffsets[lastCard], 94, 66, 1);
            drawCard(g, cardOffsets[nextCard], 94, 66 + 15 * (5 - offset), 1);
        }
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
        if(flag==0)return ;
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
    private void initCardSlots()
    {
        int j = 0;
        cardOffsets2 = new int[12][8][2];
        for(int i = 0; i < 12; i++)
        {
            for(int k = 0; k < 8; k++)
            {
                int l;
                if(i == 0 || i == 3 || i == 8 || i == 11)
                    l = 7;
                else
                if(i == 5 || i == 6)
                    l = 3;
                else
                    l = 5;
                if(k < l)
                {
                    cardOffsets2[i][k][0] = 5 + 59 * (i % 4) + ((89 - 59 * (i % 4)) * k) / l;
                    cardOffsets2[i][k][1] = 5 + 61 * (i / 4) + ((61 - 61 * (i / 4)) * k) / l;
                } else
                {
                    cardOffsets2[i][k][0] = 5 + 89;
                    cardOffsets2[i][k][1] = 5 + 61;
                }
            }

        }

        for(int i = 0; i < 12; i++)
            cardOffsets[i] = i;
    }
    private void initTrackPositions()
    {
        gridB = new int[4][23][2];
        for(int i = 0; i < 12; i++)
        {
            for(int k = 0; k < 4; k++)
            {
                gridB[k][i][0] = 65 + 155 - 59 * i / 3 + k * 59;
                gridB[k][i][1] = 0;
            }

        }

        for(int i = 0; i < 11; i++)
        {
            for(int k = 0; k < 4; k++)
            {
                gridB[k][i + 12][1] = 0;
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

    private byte[] shuffleBytes(byte a[])
    {
        int k = 0;
        for(int i = 0; i < 10; i++)
        {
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
            b = a[j];
            a[j] = a[k];
            a[k] = b;
        }

        return a;
    }
    private void animateCardShuffle(Graphics g, int k, int i, int j, int i1)
    {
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
            for(int l = i - k; l < i; l++)
                if(cardPositions[l][1] < cardPositions[(i - k) - 1][1] + 63)
                    cardPositions[l][1] += 8;
                else
                    animStep = 3;

        } else
        if(animStep == 3)
        {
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
        if(animDone[0] && animDone[1])
        {
            animDone[0] = false;
            animDone[1] = false;
            animPhase = 0;
            animStep = 0;
        }
        if(mode== MODE_COMMAND)
        {
            drawImageAt(g, images[31], 152, 128, 20);
            if(cursorA < 10)
                drawNumber(g, images[9], cursorA, 172, 136);
            else
                drawNumber(g, images[9], cursorA, 172 + 6, 136);
            drawImageColumn(g, images[32], 0, 2, 0, 170, 32 + 77 - ((tick % 3) - 1), 20);
            drawImageColumn(g, images[32], 1, 2, 0, 170, 160 + ((tick % 3) - 1), 20);
        }
    }

    private void drawLoadingScreen(Graphics g)
    {
        paintTrickSelect(g);
        drawImageAt(g, images2[23], 76, 117, 20);
        drawImageColumn(g, images2[27], animFrame % 3, 3, 0, 100, 132, 20);
        drawImageAt(g, images2[26], 94, 173, 20);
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
                if(stage == 1 || stage == 6 || stage == 3 || stage == 8)
                    cardAtlas = new SpriteAtlas((new StringBuffer()).append(basePath).append("/card.dat").toString());
                // the court-card trick's animations; buttonRight draws on the screen-sized backBuffer
                if(stage == 1 || stage == 6)
                {
                    buttonRight = new SpriteAtlas(basePath + "/button_right.dat");
                    buttonUp = new SpriteAtlas(basePath + "/button_up.dat");
                    buttonLeft = new SpriteAtlas(basePath + "/button_left.dat");
                    createBuffer(240, 320);
                }
            }
        } else
        if(animFrame == 4)
            expressionData = new SpriteAtlas((new StringBuffer()).append(basePath).append("/girl_expression.dat").toString());
        else
        if(animFrame == 5)
        {
            bottomPager = new TextPager(this, " ", 3, 250 - 120);
            bottomPager.setPosition(9, 250);
            expression = 1;
            mode = MODE_COMMAND;
            commandCode = 0x186a1;
        }
        if(animFrame > 10)
        {
            animFrame = 0;
            setScene(SCENE_STAGE);
        }
    }

    private void drawPauseMenu(Graphics g)
    {
        drawImageAt(g, images2[28], 120, 15, 17);
        byte byte0[] = {
            30, 19, 31
        };
        for(int i = 0; i < 3; i++)
        {
            // The selected entry uses frame 0 and the others frame 1, the reverse of the
            // help menu.
            if(i == menuSelection)
                drawImageRow(g, images2[29], 0, 2, 0, 120, 35 + 48 * i, 17);
            else
                drawImageRow(g, images2[29], 1, 2, 0, 120, 35 + 48 * i, 17);
            drawImageAt(g, images2[byte0[i]], 120, 41 + 48 * i, 17);
        }

    }

    private void paintStage(Graphics g)
    {
        if(needsRedraw)
        {
            loadStep(level);
            needsRedraw = false;
        }
        paintTiles(g);
        drawScene(g);
        if(pauseMenuOpen)
        {
            drawPauseMenu(g);
        }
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

    /**
     * Reads row `row` of the current stage's table. {"1", speaker, face, text} starts a pager
     * (speaker 1 at the top, speaker 2 at the bottom); {"2", code} starts a command, and code 200
     * ends the stage.
     */
    private void loadStep(int row)
    {
        String table[][] = null;
        switch(stage)
        {
            case 0: table = getGridStory(); break;
            case 1: table = getCourtStory(); break;
            case 2: table = getTwelveCards(); break;
            case 3: table = getSpadeAceStory(); break;
            case 4: table = getMonthsStory(); break;
            case 5: table = getGridShow(); break;
            case 6: table = getCourtShow(); break;
            case 7: table = getTwelveShow(); break;
            case 8: table = getSpadeAceShow(); break;
            case 9: table = getMonthsShow(); break;
            case 10: table = getMeeting(); break;
        }
        endStage = table.length;
        String line[] = table[row];
        mode = Integer.parseInt(line[0]);
        if(mode == MODE_TEXT)
        {
            cursorY = Integer.parseInt(line[1]);
            needsReset = cursorY == 1;
            if(needsReset)
            {
                topPager = new TextPager(this, line[3], 3, 125);
                topPager.setPosition(90, 12);
            } else
            {
                bottomPager = new TextPager(this, line[3], 3, 250 - 120);
                bottomPager.setPosition(9, 250);
                expression = Integer.parseInt(line[2]);
            }
            return;
        }
        commandCode = Integer.parseInt(line[1]);
        if(commandCode == 200)
        {
            if(gameType == 1 && stage != 10)
            {
                if(stage < 5 && flags[stage + 1] == 0)
                {
                    saveRecord(3 + stage, 1);
                    saveRecord(2 + stage + 5, choiceNumbers[stage] * 10 + 1);
                } else
                if(flags[stage] == 1 && flags[stage + 5] == 0)
                    saveRecord(2 + stage + 5, choiceNumbers[stage] * 10 + 1);
            } else
            if(gameType == 2 && stage != 10)
                saveRecord(2 + stage, choiceNumbers[stage - 5] * 10 + flags[stage] + 10);
            loadRecords();
            setScene(SCENE_TRICK_SELECT);
            return;
        }
        // every command counts its own frames and waits for its own key
        endX = 0;
        xn = 0;
        count = 0;
        isCombo = false;
        if(commandCode == 25)
        {
            // the 20-card row that paintStageInfo slides in
            slot1 = new short[20][2];
            for(int i = 0; i < 20; i++)
            {
                slot1[i][0] = (short)(9 * i + 10);
                slot1[i][1] = 149;
            }
        } else
        if(commandCode == 27)
        {
            // any card of the row, and any face but the spade A
            slotIndex = (byte)(Math.abs(random.nextInt()) % 20);
            do
            {
                suitIndex = (byte)(Math.abs(random.nextInt()) % 4);
                rankIndex = (byte)(Math.abs(random.nextInt()) % 13 + 1);
            } while(suitIndex == 1 && rankIndex == 1);
        } else
        if(commandCode == 28 || commandCode == 29 || commandCode == 31)
        {
            // no card chosen and no key held yet
            inputKey = 0;
            comboA = 0;
            comboB = 0;
            if(commandCode == 28)
            {
                // the spade A on the left, the drawn card on the right
                moveState = 0;
                slot1[0][0] = 39;
                slot1[0][1] = 89;
                slot1[1][0] = 158;
                slot1[1][1] = 89;
            }
        } else
        if(commandCode == 32)
        {
            // the 3x4 month grid of drawCardGrid, and the order its months leave in
            layGrid(12);
            if(stage == 4)
                cardOrder = new byte[] {1, 9, 10, 2, 12, 3, 11, 6, 4, 5, 7, 8};
            else
                cardOrder = new byte[] {cardSlots[0][1], cardSlots[1][1], cardSlots[3][1], 10, 12, cardA, cardSlots[5][1],
                    cardSlots[7][1], cardC, 5, cardB, cardD};
        } else
        if(commandCode == 33 || commandCode == 67)
            selectedSlot = 0;
        else
        if(commandCode == 34 || commandCode == 68)
            displayValue = choices[0] + 1;
        else
        if(commandCode >= 37 && commandCode <= 45)
            displayValue = new int[] {9, 5, 1, 4, 5}[(commandCode - 37) / 2];
        else
        if(commandCode >= 70 && commandCode <= 78)
            displayValue = cardSlots[new int[] {2, 4, 6, 8, 9}[(commandCode - 70) / 2]][1];
        else
        if(commandCode >= 47 && commandCode <= 65 && commandCode % 2 == 1)
        {
            // the months (or step counts) offered for pick (commandCode - 47) / 2
            int pick = (commandCode - 47) / 2;
            if(pick == 0)
            {
                choices2 = new byte[] {1, 3};
                for(int i = 0; i < 10; i++)
                    cardSlots[i][0] = cardSlots[i][1] = 99;
            }
            else
            if(pick == 1)
                choices2 = new byte[] {7, 9, 11};
            else
            if(pick == 3)
                choices2 = new byte[] {2, 4, 6};
            else
            if(pick == 5 || pick == 7)
            {
                choices2 = pick == 5 ? new byte[] {7, 9, 11} : new byte[] {2, 4, 6};
                byte taken = cardSlots[pick - 4][1];
                byte left[] = new byte[2];
                for(int i = 0, n = 0; i < 3; i++)
                    if(choices2[i] != taken)
                        left[n++] = choices2[i];
                choices2 = left;
            } else
                choices2 = pick == 8 ? new byte[] {2, 4, 6, 8, 10, 12} : new byte[] {1, 3, 5, 7, 9, 11};
            if(pick == 5)
                cardA = (byte)(cardSlots[0][1] == 1 ? 3 : 1);
            layGrid(choices2.length);
            selectedSlot = 0;
        } else
        if(commandCode == 11)
        {
            // a new grid for today's date; before row 30 of stage 0 it turns over by itself, else
            // while FIRE is held
            setupGrid();
            finished = stage == 0 && row < 30;
            counters = new int[4];
        } else
        if(commandCode == 12)
        {
            // every face up, no pick yet
            cardStates = new int[4][4];
            answerSlots = new byte[] {99, 99, 99, 99};
            cursorRow = 0;
            cursorCol = 0;
        } else
        if(commandCode == 13 || commandCode == 15)
        {
            // turn over the free cells in the row and column of the first (13) or second (15)
            // pick, as command 16's key code does for the third
            int pick = answerSlots[(commandCode - 13) / 2];
            for(int i = 0; i < 16; i++)
                if((i / 4 == pick / 4 || i % 4 == pick % 4) && i != pick && cardStates[i / 4][i % 4] == 0)
                    cardStates[i / 4][i % 4] = 1;
        } else
        if(commandCode == 18)
        {
            // the four picks slide in again; the digits entered so far stay
            firstMoveDone = false;
            answered = false;
            digitCursor = 0;
        } else
        if(commandCode == 20)
            animStep2 = 0;
        else
        if(commandCode == 21)
        {
            // a fresh deal: the deal and gather paths, the cards in order 0..11, none chosen yet
            initTrackPositions();
            initCardSlots();
            step = 0;
            chosen = 99;
        } else
        if(commandCode == 22)
            selectedSlot = 0;
        else
        if(commandCode == 23 || commandCode == 24)
            step = 0;
        else
        if(commandCode == 1)
            animFrame = 0;
        else
        if(commandCode == 4)
        {
            // the 12 cards in a shuffled order; the cut starts idle with a count of 1
            dealOrder = new byte[12];
            shuffleDeal(new byte[] {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11});
            animPhase = 0;
            animStep = 0;
            cursorA = 1;
        } else
        if(commandCode == 6)
        {
            // deal the court cards, and spread the 12 cards as paintSlots' posModule
            getIndexes();
            cardCount = 12;
            slot1 = new short[cardCount][2];
            for(int i = 0; i < cardCount; i++)
            {
                slot1[i][0] = (short)(2 + 16 * i);
                slot1[i][1] = 44;
            }
            choices2 = new byte[] {99, 99, 99, 99, 99};
            slotIndex = 0;
            cardIndex = 0;
            locked = false;
        } else
        if(commandCode == 0)
            // stage 10's name entry: the form's OK saves the name and moves level on, Back
            // returns here and loads this row again
            midlet.display.setCurrent(nameInput.form);
    }

    /** Lays slot1 out as n cells of the 3-column month grid, 59 by 47 px from (5, 15). */
    private void layGrid(int n)
    {
        slot1 = new short[n][2];
        for(int i = 0; i < n; i++)
        {
            slot1[i][0] = (short)(5 + 59 * (i % 3));
            slot1[i][1] = (short)(15 + 47 * (i / 3));
        }
    }

    private void drawTitleScreen(Graphics g)
    {
        drawImageAt(g, images2[0], 0, 0, 20);
        drawImageRow(g, images2[1], menuIndex, 6, 0, 120, 250, 17);
        drawImageColumn(g, images2[2], 0, 2, 0, (37) - ((tick % 3) - 1), 257, 20);
        drawImageColumn(g, images2[2], 1, 2, 0, (120 + 51) + ((tick % 3) - 1), 257, 20);
    }

    private void drawHelpMenu(Graphics g)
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


    private void paintTrickSelect(Graphics g) {
        drawImageAt(g, images2[9], 0, 0, 20);
        byte[] imageIndices = {6, 7, 5, 38, 39, 32};
        if (cursor < 5) {
            // flags holds one row of 5 per game type, so gameType must be 1 or 2. For
            // example, gameType 2 with cursor 3 reads index 8. A value of 1 shows the cursor's
            // own image, and anything else shows the fallback imageIndices[5].
            if (flags[cursor + (gameType - 1) * 5] == 1) {
                drawImageAt(g, images2[imageIndices[cursor]], 34, 202, 20);
            } else {
                drawImageAt(g, images2[imageIndices[5]], 34, 202, 20);
            }
        } else {
            drawImageAt(g, images2[imageIndices[5]], 34, 202, 20);
        }

        if (cursor > 0) {
            drawImageColumn(g, images2[8], 0, 2, 0, 0 - (tick % 3 - 1), 199, 20);
        }
        if (cursor < 4) {
            drawImageColumn(g, images2[8], 1, 2, 0, 137 + (tick % 3 - 1), 199, 20);
        }

        if (gameType == 1) {
            drawButtons(g, 1);
        } else if (gameType == 2) {
            drawButtons(g, 2);
            drawImageAt(g, images2[16], 52, 295, 20);
            // choiceNumbers has 5 entries, so cursor must stay below 5 here.
            drawNumber(g, images2[17], choiceNumbers[cursor], 168, 296);
        }

        paintSoftKeys(g, 0);
    }

    private void paintShop(Graphics g) {
        loadSprite(1);
        drawImageAt(g, images2[9], 0, 0, 20);
        drawImageAt(g, images2[12], 26, 77, 20);
        drawImageAt(g, images2[11], 10, 217, 20);
        drawImageAt(g, images2[13], 40, 92 + 22 * bonusIndex, 20);

        drawImageAt(g, images[1], 0, 320, 36);
        int pointX = expressionData.getPointX(6, animFrame2);
        expressionData.drawFrame(g, images[8], 100, 100, false, false, pointX);
        advanceFrame(24, true);

        g.setColor(0);
        if (fieldX == 0) {
            g.drawString("请问您需要什么？", 9, 254, 20);
        } else {
            // "not enough money" stays shown for a few frames
            g.drawString("你的钱不够", 9, 254, 20);
            ++fieldX;
            if (fieldX > 10) {
                fieldX = 0;
            }
        }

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

    private void paintTrickText(Graphics g) {
        // builds the text box once: page 0 shows the trick's effect, page 1 its method
        if (confirmed) {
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
            // confirmed is set again.
            confirmed = false;
        }
        drawImageAt(g, images2[25], 0, 0, 20);
        drawImageAt(g, images2[28], 120, 59, 17);
        drawImageRow(g, images2[35], helpPage, 2, 0, 19, 28, 20);
        // dialog exists only if confirmed was true on an earlier or the current help paint.
        dialog.paint(g);
        paintSoftKeys(g, 2);
    }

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
   * Paints one frame of the current scene. The needsReset block, paintQiqi and the pagers run
   * after the scene whatever commandCode is. The pagers are only painted while level < endStage.
   */
  private void drawScene(Graphics gc)
  {
    if (commandCode != 0)
    {
      int i;
      if (commandCode == 1)
      {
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
        for (int j = 0; j < 4; j++)
          for (int k = 0; k < 3; k++)
            drawAt(gc, 14 + 56 * j, 18 + 66 * k);
      }
      else if (commandCode == 3)
      {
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
        // endX 0..10 plays sequence 4, 11..19 holds frame 11, and 20..23 shows the four cards
        // at their targets. The advance comes at 24.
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
          drawDateReveal(gc);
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
          paintDealAnimation(gc);
        }
        else if (commandCode == 25)
        {
          paintStageInfo(gc);
        }
        else if (commandCode == 26)
        {
          paintSoloAtLeft(gc);
        }
        else if (commandCode == 27)
        {
          paintSoloAtRight(gc);
        }
        else if ((commandCode == 28) || (commandCode == 29))
        {
          paintSoloWhich(gc);
        }
        else if (commandCode == 30)
        {
          paintBeforeChoose(gc);
        }
        else if (commandCode == 31)
        {
          paintChoose(gc);
        }
        else if (commandCode == 32)
        {
          paintGridSlideIn(gc);
        }
        else if ((commandCode == 33) || (commandCode == 67))
        {
          paintWaitForPick(gc);
        }
        else if ((commandCode == 34) || (commandCode == 37) || (commandCode == 39) || (commandCode == 41) || (commandCode == 43) || (commandCode == 45) || (commandCode == 68) || (commandCode == 70) || (commandCode == 72) || (commandCode == 74) || (commandCode == 76) || (commandCode == 78))
        {
          paintSequence(gc);
        }
        else if (commandCode == 35)
        {
          paintSequenceStart(gc);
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
      else if (mode == MODE_COMMAND) {
        drawMenuButtons(gc, cursor2);
      }
    }if (needsReset)
    {
      drawImageAt(gc, images[2], 0, 0, 20);
      if ((topPager.finished) && (needsReset) && (mode == MODE_TEXT))
      {
        drawImageColumn(gc, images[13], 0, 3, 0, 40, 41, 20);
      }
      else
      {
        // Holds the frames {0, 1, 2, 1}, shown in turn, one per tick.
        byte[] frameOrder = new byte[4];
        frameOrder[1] = 1;
        frameOrder[2] = 2;
        frameOrder[3] = 1;
        byte by = frameOrder[(tick % 4)];
        drawImageColumn(gc, images[13], by, 3, 0, 40, 41, 20);
      }
    }
    paintQiqi(gc);
    if (level < endStage) {
      if ((topPager != null) && (needsReset))
      {
        topPager.paint(gc);
        if ((topPager.finished) && (needsReset) && (mode == MODE_TEXT)) {
          drawImageColumn(gc, images[12], tick % 2, 2, 0, 219, 51, 20);
        }
      }
      if (bottomPager != null) {
        bottomPager.paint(gc);
        if ((bottomPager.finished) && (mode == MODE_TEXT))
          drawImageColumn(gc, images[12], tick % 2, 2, 0, 129, 288, 20);
      }
    }
  }

  private void drawDateReveal(Graphics gc)
  {
    int i;
    if (this.animStep2 == 0)
    {
      for (i = 0; i < 4; i++) {
        this.pointGrid[i][0] = (164 - 34 * i);
        this.pointGrid[i][1] = 166;
      }
    }

    for (i = 0; i < 4; i++) {
      drawImageAt(gc, this.images[17], this.pointGrid[i][0] - 8, this.pointGrid[i][1] - 6, 20);
      drawNumber(gc, this.images[9], this.counters[i], this.pointGrid[i][0], this.pointGrid[i][1]);
    }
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

    if (this.animStep2 == 25) {
      this.level += 1;
      this.needsRedraw = true;
    }

    this.animStep2 += 1;
  }

  private void drawCardGrid(Graphics gc)
  {
    // source rectangles (x, y, width, height) of the card flip frames
    byte[][] flipFrames = { { 0, 0, 42, 51 }, { 42, 0, 32, 51 }, { 74, 0, 24, 51 }, { 74, 51, 24, 51 }, { 42, 51, 32, 51 }, { 0, 51, 42, 51 } };

    for (int i = 0; i < 4; i++)
      for (int j = 0; j < 4; j++)
        if (this.cardStates[i][j] == 0) {
          drawImageColumn(gc, this.images[14], 1, 3, 0, 5 + 59 * j, 4 + 53 * i, 20);
        }
        else if (this.cardStates[i][j] < 7)
        {
          drawImageRegion(gc, this.images[11], flipFrames[(this.cardStates[i][j] - 1)][0], flipFrames[(this.cardStates[i][j] - 1)][1], flipFrames[(this.cardStates[i][j] - 1)][2], flipFrames[(this.cardStates[i][j] - 1)][3], 0, 5 + 59 * j + (51 - flipFrames[(this.cardStates[i][j] - 1)][2]) / 2, 4 + 53 * i, 20);

          this.cardStates[i][j]++;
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
          drawImageColumn(gc, this.images[14], 0, 3, 0, 5 + 59 * j, 4 + 53 * i, 20);
          drawNumber(gc, this.images[9], this.cardFaces[i][j], 38 + 59 * j, 13 + 53 * i);
          this.cardStates[i][j]++;
        } else if (this.cardStates[i][j] == 8) {
          drawImageColumn(gc, this.images[14], 0, 3, 0, 5 + 59 * j, 4 + 53 * i, 20);
          drawNumber(gc, this.images[9], this.cardFaces[i][j], 38 + 59 * j, 13 + 53 * i);
        }

    if ((this.finished) && (this.cardStates[(this.flipOrder[this.flipCount] / 4)][(this.flipOrder[this.flipCount] % 4)] == 0))
      this.cardStates[(this.flipOrder[this.flipCount] / 4)][(this.flipOrder[this.flipCount] % 4)] = 1;
  }

  /**
   * Face-up cells listed in answerSlots use strip frame 2 instead of 0. Cells in state 7 stay on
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
            drawImageColumn(gc, this.images[14], 2, 3, 0, 5 + 59 * j, 4 + 53 * i, 20);
          }
          else drawImageColumn(gc, this.images[14], 0, 3, 0, 5 + 59 * j, 4 + 53 * i, 20);
          drawNumber(gc, this.images[9], this.cardFaces[i][j], 38 + 59 * j, 13 + 53 * i);
        } else if (this.cardStates[i][j] < 7) {
          drawImageRegion(gc, this.images[11], flipFrames[(this.cardStates[i][j] - 1)][0], flipFrames[(this.cardStates[i][j] - 1)][1], flipFrames[(this.cardStates[i][j] - 1)][2], flipFrames[(this.cardStates[i][j] - 1)][3], 0, 5 + 59 * j + (51 - flipFrames[(this.cardStates[i][j] - 1)][2]) / 2, 4 + 53 * i, 20);

          this.cardStates[i][j]++;
        } else if (this.cardStates[i][j] == 7) {
          drawImageColumn(gc, this.images[14], 1, 3, 0, 5 + 59 * j, 4 + 53 * i, 20);
        }
    if ((this.commandCode == 13) && (this.mode == MODE_COMMAND)) {
      if (this.cardStates[(this.answerSlots[0] / 4)][((this.answerSlots[0] % 4 + 2) % 4)] == 7) {
        this.level += 1;
        this.needsRedraw = true;
      }
    } else if ((this.commandCode == 15) && (this.mode == MODE_COMMAND) && (this.cardStates[(this.answerSlots[1] / 4)][((this.answerSlots[1] % 4 + 1) % 4)] == 7) && (this.cardStates[(this.answerSlots[1] / 4)][((this.answerSlots[1] % 4 + 2) % 4)] == 7))
    {
      this.level += 1;
      this.needsRedraw = true;
    }

    if ((this.mode == MODE_COMMAND) && ((this.commandCode == 12) || (this.commandCode == 14) || (this.commandCode == 16) || (this.commandCode == 17)))
    {
      drawImageAt(gc, this.images[15], 2 + 59 * this.cursorCol, 1 + 53 * this.cursorRow, 20);

      drawImageAt(gc, this.images[25], 2 + 59 * this.cursorCol + 19, 1 + 53 * this.cursorRow + 50, 20);
    }
  }

  private void drawTileRow(Graphics gc)
  {
    if (this.answered) {
      for (int i = 0; i < 4; i++) {
        for (int j = 0; j < 4; j++) {
          drawImageAt(gc, this.images[16], 53 + 34 * j, 12 + 32 * i, 20);
        }
        drawImageAt(gc, this.images[17], 53 + 34 * i, 160, 20);
      }
      drawImageAt(gc, this.images[18], 120, 144, 17);
      drawImageAt(gc, this.images[19], 59, 114, 20);

      for (int i = 0; i < 4; i++) {
        drawNumber(gc, this.images[9], this.counters[i], 164 - 34 * i, 166);
      }
      if (this.mode == MODE_COMMAND) {
        drawImageColumn(gc, this.images[20], 0, 2, 0, 166 - 34 * this.digitCursor, 152 - (this.tick % 3 - 1), 20);
        drawImageColumn(gc, this.images[20], 1, 2, 0, 166 - 34 * this.digitCursor, 191 + (this.tick % 3 - 1), 20);
      }
    }

    if (!this.firstMoveDone) {
      for (int i = 0; i < 4; i++) {
        drawNumber(gc, this.images[9], this.tileValues[i], this.pointGrid2[i][0], this.pointGrid2[i][1]);
      }
    }

    short[][] targets = { { 164, 18 }, { 164, 50 }, { 164, 82 }, { 164, 114 } };

    for (int i = 0; i < 4; i++) {
      if (this.pointGrid2[i][0] > targets[i][0]) {
        this.pointGrid2[i][0] -= 4;
      }
      else if (this.pointGrid2[i][0] < targets[i][0]) {
        this.pointGrid2[i][0] += 4;
      }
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

    if ((!this.firstMoveDone) && (this.pointGrid2[0][0] == 164) && (this.pointGrid2[1][0] == 164) && (this.pointGrid2[2][0] == 164) && (this.pointGrid2[3][0] == 164))
    {
      log("第一次移动完成");
      this.firstMoveDone = true;
      this.digitWidth = (this.images[9].getWidth() / 10);
      this.answered = false;
    }

    if (this.firstMoveDone)
    {
      for (int i = 0; i < 4; i++) {
        String str = new StringBuffer().append(this.tileValues[i]).toString();
        log(new StringBuffer().append("a:").append(str).toString());
        for (int k = str.length(); k > 0; k--) {
          int digit = Integer.parseInt(new StringBuffer().append(str.charAt(k - 1)).toString());
          drawImageColumn(gc, this.images[9], digit, 10, 0, this.pointGrid2[i][0] - (str.length() - k) * this.digitWidth, this.pointGrid2[i][1], 20);
        }
      }

      if (this.digitWidth < 34) {
        this.digitWidth += 4;
        return;
      }
      this.digitWidth = 34;
      this.answered = true;
    }
  }


	private void setupGrid() {
		flipCount = 0;
		
		flipOrder = new byte[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15 };
		flipOrder = shuffleBytes(flipOrder);
		for(int i = 0;i<16;i++) {
			System.out.print("jdoe:"+flipOrder[i]);
		}
		int[][] arr = { { 5, 7, 4, 6 }, 
						{ 13, 15, 12, 14 }, 
						{ 1, 3, 0, 2 }, 
						{ 9, 11, 8, 10 }, };

		cardFaces = new int[][] { new int[4], new int[4], new int[4], new int[4] };
		cardStates = new int[][] { new int[4], new int[4], new int[4], new int[4] };
		// s is the offset added to every face, and g is how many rows get one more. With answer
		// 37, s is 1 and g is 3, so rows 0, 1 and 3 become arr + 2 and row 2 becomes arr + 1.
		int s = (answer - 30) / 4;
		int  g = (answer - 30) % 4;
		if(g == 0) {
			for (int i = 0; i < 4; i++) {
				for (int j = 0; j < 4; j++) {
					cardFaces[i][j] = arr[i][j] + s;
					
				}
			}
		}else if(g == 1) {
			for (int i = 0; i < 4; i++) {
				for (int j = 0; j < 4; j++) {
					cardFaces[i][j] = arr[i][j] + s;
					if(i==1)
						cardFaces[i][j]+=1;
				}
			}
		}
		else if(g == 2) {
			for (int i = 0; i < 4; i++) {
				for (int j = 0; j < 4; j++) {
					cardFaces[i][j] = arr[i][j] + s;
					if(i==1 || i== 3)
						cardFaces[i][j]+=1;
				}
			}
		}
		else if(g == 3) {
			for (int i = 0; i < 4; i++) {
				for (int j = 0; j < 4; j++) {
					cardFaces[i][j] = arr[i][j] + s;
					if(i==1 || i== 3 || i==0)
						cardFaces[i][j]+=1;
				}
			}
		}

		
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 4; j++) {
				System.out.print(cardFaces[i][j]+",");
			}
			System.out.println("");
		}
		System.out.println("");

		cardFaces = shuffleRows(cardFaces);
		
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 4; j++) {
				System.out.print(cardFaces[i][j]+",");
			}
			System.out.println("");
		}
		
		
	}

	// stage 0: the date grid, taught. Rows 58 and 131 check the sum (wrong answers loop back from
	// 61 and 133), 65 asks a question that 66 and 67 answer, and the skip lands on row 80.
	private String[][] getGridStory() {
		return new String[][]{
			{"1","2","4","呀，"+playerName+"，你来啦！"},
			{"1","1","1","麻瓜又来了恰。"},
			{"1","2","3","笨恰恰，不许这么说的说。"},
			{"1","2","1","今天我来教你第一个魔术吧，是一个数字魔术哦。"},
			{"1","1","1","数字恰？恰恰最讨厌算术恰！"},
			{"1","2","1","不难的呢，只要会加法就可以啦。"},
			{"1","2","1","魔术呢，最重要的就是让看的人觉得不可思议。"},
			{"1","1","1","恰恰觉得就是骗人恰。"},
			{"1","2","2","才不是骗人呢，是惊喜啦。"},
			{"1","2","1","我先发16张数字牌，排成4行4列，你看好了哦。"},
			{"2","11"},
			{"1","2","1","看，每张牌上都有一个数字呢。"},
			{"1","1","1","乱七八糟的数字恰。"},
			{"1","2","5","看起来是乱的，其实里面藏着秘密哦。"},
			{"1","2","1","这些数字是手机帮我算好的，每天都不一样呢。"},
			{"1","1","1","为什么每天不一样恰？"},
			{"1","2","1","先保密，等一下你就知道啦。"},
			{"1","2","1","下面呢，你要从这些牌里选出4张牌。"},
			{"1","2","1","选了一张牌，和它同一行、同一列的牌就不能再选了哦。"},
			{"1","1","1","那每行只能选一张，每列也只能选一张恰。"},
			{"1","2","4","对啦，恰恰真聪明的说。"},
			{"1","2","1","用方向键移动光标，按确定键选第一张牌吧。"},
			{"2","12"},
			{"2","13"},
			{"1","2","1","看，和这张牌同一行、同一列的牌都翻过去了呢。"},
			{"1","2","1","翻过去的牌就不能选了哦。"},
			{"1","2","1","再从没翻过去的牌里选第二张吧。"},
			{"2","14"},
			{"2","15"},
			{"1","2","1","第二张牌的那一行和那一列也翻过去了。"},
			{"1","1","1","能选的牌越来越少了恰。"},
			{"1","2","1","再选第三张吧。"},
			{"2","16"},
			{"1","2","1","现在只剩下一张牌没有翻过去了呢。"},
			{"1","1","1","没得选了恰！"},
			{"1","2","1","是呀，最后一张就是它了，选它吧。"},
			{"2","17"},
			{"1","2","1","好了，4张牌都选好了。"},
			{"1","2","1","你看，每一行有一张，每一列也有一张呢。"},
			{"1","1","1","那又怎样恰？"},
			{"1","2","5","等一下你就知道了哦。"},
			{"1","2","1","这4张牌是你自己选的，我可一点也没有帮忙哦。"},
			{"1","1","1","恰恰作证恰，琪琪没有动恰。"},
			{"1","2","1","那么，我现在就说出一个数字吧。"},
			{"1","2","1","你选的4个数加起来，一定是一个特别的数，和今天有关系的说。"},
			{"1","1","1","吹牛恰！"},
			{"1","2","6","艾珀罗~卡迈迪亚~希里瓦斯塔"},
			{"1","1","1","恰恰……"},
			{"1","2","1","好了，算出来就知道啦。"},
			{"1","2","1","现在把这4个数字加起来吧。"},
			{"1","1","1","恰恰来算恰……算不清恰……"},
			{"1","2","3","笨恰恰，让"+playerName+"来算嘛。"},
			{"1","2","1","可以心算，也可以用纸笔算的说。"},
			{"1","1","1","恰恰用爪子算恰……"},
			{"1","2","3","慢慢算，不着急的呢。"},
			{"1","2","1","算好了，就把结果输进去吧。"},
			{"1","2","1","上下键改数字，左右键换一位。"},
			{"1","2","1","输好了就按确定键哦。"},
			{"2","18"},
			{"1","2","3","好像不对呢，再仔细算一遍吧。"},
			{"1","1","1","麻瓜算错了恰！"},
			{"1","2","1","没关系，把4个数重新加一下，再输一次哦。"},
			{"2","20"},
			{"1","1","1","恰！？是今天的日期恰！"},
			{"1","2","4","是呀，"+answer/100+"月"+answer%100+"日呢。"+playerName+"，想知道为什么吗？"},
			{"2","19"},
			{"1","2","4","好呀，那我就告诉你吧。"},
			{"1","2","3","不想知道也要听哦，学魔术可不能只看热闹呢。"},
			{"1","2","1","其实呢，每一行有一个数，每一列也有一个数。"},
			{"1","2","1","一张牌上的数字，就是它那一行的数加上那一列的数。"},
			{"1","1","1","然后恰？"},
			{"1","2","1","你选的4张牌每行一张、每列一张，所以4个行的数和4个列的数都正好加了一次。"},
			{"1","2","1","不管怎么选，加起来都是这8个数的和，永远不变的说。"},
			{"1","1","1","原来是这样恰！"},
			{"1","2","1","所以呢，只要让这8个数加起来正好是今天的日期就好啦。"},
			{"1","2","1","今天是"+answer/100+"月"+answer%100+"日，就是"+answer+"呢。"},
			{"1","2","1","最后再把行的顺序打乱，看起来就是一堆乱七八糟的数字啦。"},
			{"1","1","1","好狡猾恰！"},
			{"1","2","4","这就是魔术呀。牌上的数字手机会帮你算好，你只要记住怎么表演就好了。"},
			{"1","2","1","那么，"+playerName+"，这次你自己来表演一次吧。"},
			{"1","2","1","表演的时候，要你自己来发牌哦。"},
			{"1","2","1","按住确定键，牌就会一张张翻开，松开就停下呢。"},
			{"1","1","1","这次恰恰来当观众恰！"},
			{"1","2","1","好呀，那"+playerName+"就表演给恰恰看吧。"},
			{"1","2","1","表演之前，可以先在纸上写下今天的日期，折好交给观众保管哦。"},
			{"1","1","1","恰恰帮你拿着恰。"},
			{"1","2","1","纸条上写的日期，可别让观众看到哦。"},
			{"1","1","1","恰恰不偷看恰。"},
			{"1","2","1","好了，按住确定键，把16张牌都翻开吧。"},
			{"2","11"},
			{"1","2","4","很好，牌都翻开了呢。"},
			{"1","2","1","先对观众说明规则：选一张牌，同一行、同一列的牌就不能再选了。"},
			{"1","1","1","恰恰要选这张恰！"},
			{"1","2","1","把光标移到恰恰想要的牌上，按确定键吧。"},
			{"2","12"},
			{"2","13"},
			{"1","2","1","同一行和同一列的牌都翻过去了，告诉观众它们不能选了哦。"},
			{"1","1","1","恰恰再选这张恰！"},
			{"1","2","1","把光标移过去，按确定键吧。"},
			{"1","2","1","选第二张吧。"},
			{"2","14"},
			{"2","15"},
			{"1","2","1","第三张呢，还是让观众随便选哦。"},
			{"1","1","1","恰恰选这张恰！"},
			{"2","16"},
			{"1","1","1","最后一张只能选它恰。"},
			{"1","2","3","嘘，别说出来呀，让观众觉得是他自己选的呢。"},
			{"1","2","1","选最后一张吧。"},
			{"2","17"},
			{"1","2","1","好了，现在请观众把4个数字加起来。"},
			{"1","1","1","恰恰又要算恰……"},
			{"1","2","1","观众算的时候，你可千万别帮忙哦。"},
			{"1","2","1","让观众自己算，他才会相信这个数是他自己选出来的呢。"},
			{"1","2","1","你可以说：这4张牌都是你自己决定的哦。"},
			{"1","1","1","恰恰是自己选的恰！"},
			{"1","2","5","对呀，观众心里也会这么想的说。"},
			{"1","2","1","还有啊，同一个观众，同一天只能表演一次哦。"},
			{"1","1","1","为什么恰？"},
			{"1","2","1","因为同一天加起来的数都一样，再表演一次就会被看穿了呢。"},
			{"1","2","1","第二天再表演，牌上的数字就全变了，观众就更猜不到啦。"},
			{"1","1","1","恰恰明天还要看恰！"},
			{"1","2","4","好呀，明天再表演给你看。"},
			{"1","2","1","算出来以后，别急着说答案哦。"},
			{"1","2","1","先请观众把纸条打开，看看上面写了什么。"},
			{"1","1","1","纸条上写的是今天的日期恰！"},
			{"1","2","1","然后再告诉观众，他算出来的数就是今天的日期呢。"},
			{"1","2","4","这样观众就会很吃惊啦。"},
			{"1","1","1","恰恰还没算完恰……"},
			{"1","2","3","笨恰恰，那让"+playerName+"帮你算吧。"},
			{"1","2","1","把4个数字加起来，输进去吧。"},
			{"1","2","1","上下键改数字，左右键换一位，输好了按确定键哦。"},
			{"2","18"},
			{"1","2","3","好像不对呢，再仔细算一遍吧。"},
			{"1","1","1","算错了恰，再来恰！"},
			{"2","20"},
			{"1","1","1","是今天的日期恰！恰恰被吓到了恰！"},
			{"1","2","4",playerName+"，你已经学会这个魔术啦，下次就表演给朋友看吧。"},
			{"1","1","1","别告诉他们秘密恰。"},
			{"2","200"},
		};
	}

	// stage 5: the date grid, performed. Row 24 checks the sum (a wrong one loops back from 25),
	// and 29 and 30 answer the question at 28.
	private String[][] getGridShow() {
		return new String[][]{
			{"1","2","4",playerName+"，今天要表演数字魔术给朋友看了呢，加油哦！"},
			{"1","1","1","麻瓜别搞砸了恰。"},
			{"1","2","1","先在纸上写下今天的日期，折好交给朋友保管吧。"},
			{"1","2","1","然后告诉朋友：请你选4张牌，每行一张，每列一张。"},
			{"1","2","1","按住确定键发牌吧，松开就停下哦。"},
			{"2","11"},
			{"1","2","1","牌都翻开了，让朋友选第一张牌吧。"},
			{"2","12"},
			{"2","13"},
			{"1","2","1","同一行和同一列的牌翻过去了，再让朋友选第二张吧。"},
			{"2","14"},
			{"2","15"},
			{"1","2","1","再选第三张吧。"},
			{"2","16"},
			{"1","2","1","只剩最后一张了，让朋友选它吧。"},
			{"2","17"},
			{"1","2","1","现在请朋友把4个数字加起来。"},
			{"1","2","1","别帮朋友算哦，让他自己算的说。"},
			{"1","1","1","恰恰也不帮恰。"},
			{"1","2","1","朋友算的时候，可以说：这4张牌都是你自己选的哦。"},
			{"1","1","1","其实最后一张是没得选的恰。"},
			{"1","2","3","嘘，笨恰恰，小声点啦。"},
			{"1","2","1","朋友算好了，就把他算的数输进去吧。"},
			{"1","2","1","上下键改数字，左右键换一位，输好了按确定键哦。"},
			{"2","18"},
			{"1","2","3","好像算错了呢，请朋友再算一遍吧。"},
			{"2","20"},
			{"1","2","5","请朋友打开纸条，正好是今天的日期！朋友吃惊了吗？"},
			{"2","19"},
			{"1","2","4","太好了，表演成功了呢！"},
			{"1","2","1","没关系，多练习几次就好了的说。"},
			{"1","1","1","同一个朋友，今天可别再表演了恰。"},
			{"2","200"},
		};
	}

	// Draws the number right-aligned at x, one digit per tenth of the strip image.
	private void drawNumber(Graphics g, Image img,int num, int x, int y) {
	    int w1=img.getWidth()/10,h1= img.getHeight();   
	  
	    String strNum = new StringBuffer().append(num).toString(); 
	    for(int i=strNum.length(); i>0; i--) {
	        int j = Integer.parseInt(new StringBuffer().append(strNum.charAt(i-1)).toString());
	        drawImageColumn(g,img,j,10,0, x-(strNum.length()-i)*w1, y,Graphics.TOP|Graphics.LEFT);
	    }
	}
	
	private void paintQiqi(Graphics g) {
		drawImageAt(g, this.images[1], 0, 320, 36);

		if(expression == 7) {

			
			if(cursor2 == 0) {
				expression = 1;
				
			}else if(cursor2 == 1) {
				expression = 3;
			}
		}
		if (this.expression == 1) {
			if ((this.bottomPager.finished && this.mode == MODE_TEXT) || this.mode == MODE_COMMAND) {
				
				int curA = this.expressionData.getPointX(6, this.animFrame2);

				this.expressionData.drawFrame(g, this.images[8], 100, 100, false, false,curA);

				advanceFrame(24, true);
				
			} else {
				int curA = this.expressionData.getPointX(0, this.animFrame2);

				this.expressionData.drawFrame(g, this.images[8], 100, 100, false, false, curA);

				advanceFrame(24, true);
			}
			return;
		} else if (this.expression == 2) {
			if ((this.bottomPager.finished && this.mode == MODE_TEXT) || this.mode == MODE_COMMAND) {
				int curA = this.expressionData.getPointX(7, 0);

				this.expressionData.drawFrame(g, this.images[8], 100, 100, false, false,curA);
				
				return;
			}

			int curA = this.expressionData.getPointX(1, this.animFrame2);

			this.expressionData.drawFrame(g, this.images[8], 100, 100, false, false,curA);
		} else if (this.expression == 3) {
			if ((this.bottomPager.finished && this.mode == MODE_TEXT) || this.mode == MODE_COMMAND) {

				int curA = this.expressionData.getPointX(8, 0);

				this.expressionData.drawFrame(g, this.images[8], 100, 100, false, false,curA);
				
				return;
			}

			int curA = this.expressionData.getPointX(2, this.animFrame2);

			this.expressionData.drawFrame(g, this.images[8], 100, 100, false, false,curA);
		} else if (this.expression == 4) {
			if ((this.bottomPager.finished && this.mode == MODE_TEXT) || this.mode == MODE_COMMAND) {
				int curA = this.expressionData.getPointX(9, 0);

				this.expressionData.drawFrame(g, this.images[8], 100, 100, false, false,curA);
			} else {
				
				int curA = this.expressionData.getPointX(3, this.animFrame2);

				this.expressionData.drawFrame(g, this.images[8], 100, 100, false, false,curA);
			}
			advanceFrame(4, true);
			return;
		} else if (this.expression == 5) {
			if ((this.bottomPager.finished && this.mode == MODE_TEXT) || this.mode == MODE_COMMAND) {
				int curA = this.expressionData.getPointX(10, 0);

				this.expressionData.drawFrame(g, this.images[8], 100, 100, false, false,curA);
			} else {
				int curA = this.expressionData.getPointX(4, this.animFrame2);

				this.expressionData.drawFrame(g, this.images[8], 100, 100, false, false,curA);
			}
			advanceFrame(4, true);
			return;
		} else if (this.expression == 6) {
			if ((this.bottomPager.finished && this.mode == MODE_TEXT) || this.mode == MODE_COMMAND) {
				int curA = this.expressionData.getPointX(11, 0);

				this.expressionData.drawFrame(g, this.images[8], 100, 100, false, false,curA);
			} else {
				int curA = this.expressionData.getPointX(5, this.animFrame2);

				this.expressionData.drawFrame(g, this.images[8], 100, 100, false, false,curA);
			}
		} else {
			return;
		}
		advanceFrame(4, true);
	}
	

	private void advanceFrame(int spA, boolean next) {

		if (this.animFrame2 < spA - 1) 
		{
			this.animFrame2++;
		} 
		else
		{
		
			if (next)
				this.animFrame2 = 0;
		}

	}

	private void paintBoard(Graphics g) {

		this.paintFrames(g);	
		if(mode== MODE_COMMAND) {
			int x = 2 + (selectedSlot%4)*59;
			int y = 2 + (selectedSlot/4)*61;
			drawImageAt(g, images[30], x, y,Graphics.TOP| Graphics.LEFT);
		}
	}

	

	private void paintSlots(Graphics g) {
		short[][] array = {
				{14,124},
				{56,124},
				{98,124},
				{140,124},
				{180,124}
		};
		short[][] posModule = new short[12][2];
		for(int i = 0; i<cardCount;i++) {
			posModule[i][0] = (short)(2+16 * i);
			posModule[i][1] = 44;
		}
		for(int i = 0;i<cardCount;i++) {
			if(locked) {
				if(i==choices2[0]) {
					drawCard2(g, firstPath[0][0], firstPath[0][1],slot1[i][0], slot1[i][1]);
					continue;
				}else if(i==choices2[1]) {
					drawCard2(g, firstPath[1][0], firstPath[1][1],slot1[i][0], slot1[i][1]);
					continue;
				}else if(i==choices2[2]) {
					drawCard2(g, firstPath[2][0], firstPath[2][1],slot1[i][0], slot1[i][1]);
					continue;
				}else if(i==choices2[3]) {
					drawCard2(g, firstPath[3][0], firstPath[3][1],slot1[i][0], slot1[i][1]);
					continue;
				}else if(i==choices2[4]) {
					drawCard2(g, firstPath[4][0], firstPath[4][1],slot1[i][0], slot1[i][1]);
					continue;
				}
			}

			drawAt(g, slot1[i][0], slot1[i][1]);
		}
		// Moves the current card from its row position to its slot over ten steps.
		if(endX!=0) {
			if(endX >0 && endX <10) {
				slot1[choices2[slotIndex]][0] = (short)((array[slotIndex][0] - posModule[choices2[slotIndex]][0])*endX/10 + posModule[choices2[slotIndex]][0]);
				slot1[choices2[slotIndex]][1] = (short)((array[slotIndex][1] - posModule[choices2[slotIndex]][1])*endX/10 + posModule[choices2[slotIndex]][1]);
				endX++;
			}else if(endX ==10) {
				slot1[choices2[slotIndex]][0] = array[slotIndex][0];
				slot1[choices2[slotIndex]][1] = array[slotIndex][1];
				if(slotIndex <4) {
					slotIndex++;
				}else {
					locked = true;
				}
				endX = 0;
			}
			if(locked) {
				this.level++;
				needsRedraw = true;
			}
		}
	}

	private void createBuffer(int width, int height) {
		this.backBuffer = null;
		this.backBuffer = Image.createImage(width, height);
		this.backGraphics = this.backBuffer.getGraphics();
	}


	private void paintTiles(Graphics g) {
		
		if (this.stage == 0 || this.stage == 5) {
			for (int i = 0; i < 3; i++) {
				for (int j = 0; j < 4; j++) {
					drawImageAt(g, this.images[10], 80 * i, 80 * j, 20);
				}
			}
		} else if (this.stage == 1 || this.stage == 6) {
			for (int i = 0; i < 3; i++) {
				for (int j = 0; j < 4; j++) {
					drawImageAt(g, this.images[0], 80 * i, 80 * j, 20);
				}
			}
		} else if (this.stage == 2 || this.stage == 7) {
			for (int i = 0; i < 3; i++) {
				for (int j = 0; j < 4; j++) {
					drawImageAt(g, this.images[29], 80 * i, 80 * j, 20);
				}
			}
		} else if (this.stage == 3 || this.stage == 8) {
			for (int i = 0; i < 3; i++) {
				for (int j = 0; j < 4; j++) {
					drawImageAt(g, this.images[34], 80 * i, 80 * j, 20);
				}
			}
		} else if (this.stage == 4 || this.stage == 9) {
			for (int i = 0; i < 3; i++) {
				for (int j = 0; j < 4; j++) {
					drawImageAt(g, this.images[37], 80 * i, 80 * j, 20);
				}
			}
		} else if (this.stage == 10) {
			for (int i = 0; i < 4; i++) {
				for (int j = 0; j < 4; j++) {
					drawImageAt(g, this.images[10], 80 * i, 80 * j, 20);
				}
			}
		}
	}

	 private void freeTiles() {	  
		  
		  if(phase!=SCENE_STAGE){
					
			for(int i=0; i<bufferB.length; i++){
				if(images2[bufferB[i]]!=null){
					images2[bufferB[i]]=null;
							
				}
			}			
		}	

		  System.gc();
	  }

	 private void freeSprites(){
			if(images!=null){
				for(int i=0; i<cardCount2; i++){
					if(images[i]!=null){
						images[i]=null;					
					}
				}
			}		
			System.gc();
		}

	 private void freeAllTiles() {
		  for(int i=0; i<cardOffsetX; i++){
				if(images2[i]!=null){
					images2[i]=null;
				}
			}
		 System.gc();
	 }

	  // Picks the tile images the current phase needs and loads the missing ones.
	  private void loadSceneImages() {	  
		  
		  // Phases with no case keep the previous list and only reload what is missing.
		  switch (phase) {
		  
		  case 4:
			  bufferA =new byte[3];
			  bufferA[1] = (byte)1;
			  bufferA[2] = (byte)2;
			 
			  break;
		  case 5:     
			  freeAllTiles();      
			  bufferA =new byte[] { 28, 29, 30, 19, 21, 31 };
			  break;
		  case 6:	   
			  bufferA =new byte[] { 9, 6, 7, 5, 38, 39, 32, 8, 3, 4, 10, 16, 17 };
			  break;
		  case 7:      
			  freeSprites();
			  bufferA =new byte[] { 9, 6, 7, 5, 38, 39, 32, 8, 3, 4, 10, 16, 17, 23, 27, 26 };
			  break;
		  case 9:   
		  	  bufferA =new byte[] { 3, 21, 25, 22, 8 };
			  break;
		  case 10:      	
			  bufferA =new byte[] { 4, 22, 25, 28, 20 };
			  break;
		  case 11:      
			  bufferA =new byte[] { 4, 22, 25, 28, 34 };
			  break;
		  case 20:   
			  bufferA =new byte[] { 3, 4, 9, 12, 11, 13, 8, 18, 14, 10 };
			  break;
		  case 22:
			  bufferA =new byte[] { 4, 25, 28, 22, 19 };
			  break;
		  case 25:
			  bufferA =new byte[] { 3, 4, 10, 19, 20, 21, 22, 25 };
			  break;
		  case 26:     
			  bufferA =new byte[] { 4, 25, 28, 35 };
			  break;
		  default:
			  break;
		  }	
		  for(int i=0; i<bufferA.length; i++){	  
			
			  if(images2[bufferA[i]]==null){
				  loadTile(bufferA[i]);		
			
			  }
		  }
		  bufferB = bufferA;
		 
	  }

	  private void loadTile(int index) {
		  if( (index<cardOffsetX)&&(images2[index]==null)){
				try{	
				
					if(index < 10) {
						images2[index] = Image.createImage(basePath+"/gm"+"_0"+index+".png");
					}else {
						images2[index] = Image.createImage(basePath+"/gm"+"_"+index+".png");								
					}
				
			
				}catch(IOException e){}
		  }
	  }

	  private void loadSprite(int index) {
		  if(images[index]==null){
				try{	
				
					if(index < 10) {
						images[index] = Image.createImage(basePath+"/ga"+"_0"+index+".png");
					}else {
						images[index] = Image.createImage(basePath+"/ga"+"_"+index+".png");								
					}
				
			
				}catch(IOException e){}
		  }
	  }

	private static void createHighScoreStore() {
		RecordStore store = null;
		try {
			store = RecordStore.openRecordStore(SAVE_NAME, true);
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream output = new DataOutputStream(bytes);
			try {
				output.writeUTF("null".trim());
				output.close();
			} catch (IOException localIOException) {
			}
			byte[] arrayOfByte = bytes.toByteArray();
			store.addRecord(arrayOfByte, 0, arrayOfByte.length);
			byte[] arrayOfByte2 = null;
			arrayOfByte2 = "1".getBytes();
			store.addRecord(arrayOfByte2, 0, arrayOfByte2.length);
			for (int i = 0; i < 9; i++) {
				byte[] arrayOfByte3 = "0".getBytes();
				store.addRecord(arrayOfByte3, 0, arrayOfByte3.length);
			}
			byte[] arrayOfByte3 = "10".getBytes();
			store.addRecord(arrayOfByte3, 0, arrayOfByte3.length);
			store.closeRecordStore();
		} catch (RecordStoreException localRecordStoreException) {
		}
	}

	public final void saveRecord(int index, int score) {
		RecordStore store = null;
		try {
			store = RecordStore.openRecordStore(SAVE_NAME, false);

			byte[] bytes = new StringBuffer().append(score).toString().getBytes();
			store.setRecord(index, bytes, 0, bytes.length);
			if (this.gameType == 2) {
				byte[] arrayOfByte2 = new StringBuffer().append(this.gold + 1).toString().getBytes();
				store.setRecord(12, arrayOfByte2, 0, arrayOfByte2.length);

				this.gold += 1;
			}
			store.closeRecordStore();
		} catch (RecordStoreException localRecordStoreException) {
		}
	}

	public static void saveName(String name) {
		RecordStore store = null;
		try {
			store = RecordStore.openRecordStore(SAVE_NAME, false);
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream output = new DataOutputStream(bytes);
			try {
				output.writeUTF(name.trim());
				output.close();
			} catch (IOException localIOException) {
			}
			byte[] arrayOfByte = bytes.toByteArray();
			store.setRecord(1, arrayOfByte, 0, arrayOfByte.length);
			store.closeRecordStore();
		} catch (RecordStoreException localRecordStoreException) {
		}
	}

	private static void saveGold(int value) {
		RecordStore store = null;
		try {
			store = RecordStore.openRecordStore(SAVE_NAME, false);
			byte[] bytes = new StringBuffer().append(value).toString().getBytes();
			store.setRecord(12, bytes, 0, bytes.length);
			store.closeRecordStore();
		} catch (RecordStoreException localRecordStoreException) {
		}
	}

	public final void loadRecords() {
		RecordStore store = null;
		try {
			store = RecordStore.openRecordStore(SAVE_NAME, false);
			byte[] bytes = store.getRecord(1);
			DataInputStream input = new DataInputStream(new ByteArrayInputStream(bytes));
			try {
				String name = input.readUTF();
				this.playerName = name;
				input.close();
			} catch (IOException localIOException) {
				log(new StringBuffer().append("err:").append(localIOException.getMessage()).toString());
			}
			int i  = 0;
			
			i =Integer.parseInt(new String(store.getRecord(2))) ;
			this.flags[0] = (byte)(i % 10);
			
			i= Integer.parseInt(new String(store.getRecord(3))) ;
			this.flags[1] =(byte) (i % 10);
			
			i= Integer.parseInt(new String(store.getRecord(4))) ;
			this.flags[2] = (byte)(i % 10);
			
			i= Integer.parseInt(new String(store.getRecord(5))) ;
			this.flags[3] = (byte)(i % 10);
			
			i= Integer.parseInt(new String(store.getRecord(6))) ;
			this.flags[4] = (byte)(i % 10);
			
			i= Integer.parseInt(new String(store.getRecord(7))) ;
			this.flags[5] = (byte)(i % 10);
			this.choiceNumbers[0] = (i / 10);
			
			i= Integer.parseInt(new String(store.getRecord(8))) ;
			this.flags[6] = (byte)(i % 10);
			this.choiceNumbers[1] = (i / 10);
			
			i= Integer.parseInt(new String(store.getRecord(9))) ;
			this.flags[7] = (byte)(i % 10);
			this.choiceNumbers[2] = (i / 10);
			
			i= Integer.parseInt(new String(store.getRecord(10))) ;
			this.flags[8] = (byte)(i % 10);
			this.choiceNumbers[3] = (i / 10);
			
			i= Integer.parseInt(new String(store.getRecord(11))) ;
			this.flags[9] = (byte)(i % 10);
			this.choiceNumbers[4] = (i / 10);
			
			i=Integer.parseInt(new String(store.getRecord(12))) ;
			this.gold=i;

			
			store.closeRecordStore();
		} catch (RecordStoreException localRecordStoreException2) {
			
		}
	}

	private static void drawCentered(Graphics graphics, Image image) {
		graphics.drawImage(image, 120, 320 - image.getHeight() >> 1, 17);
	}

	private void drawCard2(Graphics graphics, int i, int cardD, int x, int y) {
		int curA = this.cardAtlas.getPointX(0, cardD + 13 * i-1);

		this.cardAtlas.drawFrame(graphics, this.images[7], x, y, false, false, curA);
	}

	private void drawAt(Graphics graphics, int x, int y) {
		drawImageAt(graphics,images[6],x,y,20);
	}
	private static void log(String msg) {
		System.out.println(msg);
	}

	
	  public final void setScene(byte info){
		  
		 
		  phase=info;
		  animFrame=0;
		  confirmed =true;
		  if(info==9) {
			  if(soundOn) {
				  bestScore = 0;
			  }else {
				  bestScore = 1;
			  }
		  }else if(info==SCENE_TRICK_SELECT) {
			  cursor = 0;
		  }else if(info==26) {
			  helpPage = 0;
		  }
			
		  
		  needsUpdate=1;

		  needsRefresh=true;
	  }


   public final void keyPressed(int keyCode) {
      // while input is disabled only the star key re-enables it
      if(!inputEnabled){
         if(keyCode==Canvas.KEY_STAR){
            if(soundOn){
               inputEnabled=true;
               return;
            }
            inputEnabled=true;
            return;
         }
         return;
      }
      System.out.println(new StringBuffer("kkk").append(keyCode).toString());
      switch (phase) {

         // main menu: left/right wrap around
         case SCENE_MAIN_MENU: {
            if(getGameAction(keyCode)==Canvas.FIRE||keyCode==-6) {
               // The entries 0..5 are story, performance, shop, help, about and exit.
               switch(menuIndex){
                  case 0:
                     gameType=1;
                     if(playerName.compareTo("null")==0){
                        stage=10;
                        setScene(SCENE_LOADING);
                     }
                     else{
                        setScene(SCENE_TRICK_SELECT);
                     }
                     return;
                  case 1:
                     gameType=2;

                     setScene(SCENE_TRICK_SELECT);
                     return;
                  case 2:
                     expressionData=new SpriteAtlas(basePath+"/girl_expression.dat");
                     loadSprite(1);
                     loadSprite(8);
                     setScene(SCENE_SHOP);
                     return;
                  case 3:
                     setScene(SCENE_HELP);
                     return;
                  case 4:
                     setScene(SCENE_ABOUT);
                     return;
                  case 5:
                     try{
                        midlet.destroyApp(true);
                     }catch(MIDletStateChangeException se){}
                     return;
               }
               return;
            }
            if(getGameAction(keyCode)==Canvas.LEFT){
               menuIndex--;
               if(menuIndex<0)	{menuIndex=5; return;}
            }
            else if(getGameAction(keyCode)==Canvas.RIGHT){
               menuIndex++;
               if(menuIndex>5)	{menuIndex=0; return;}
            }
            return;
         }

         case SCENE_STAGE: {

            if((keyCode==-6)&&!pauseMenuOpen){
               menuSelection=0;
               pauseMenuOpen=true;
            }

            // menu opened by the left soft key
            if(pauseMenuOpen){
               if(getGameAction(keyCode)==Canvas.FIRE){
                  switch(menuSelection){
                     case 0:
                        pauseMenuOpen=false;
                        return;
                     case 1:
                        // pauseMenuOpen stays set here, so -7 in controls returns to this scene
                        // instead of help.
                        setScene(SCENE_CONTROLS);
                        return;
                     case 2:
                        pauseMenuOpen=false;
                        setScene(SCENE_MAIN_MENU);
                        return;   
                  }
                  return;
               }
               if(getGameAction(keyCode)==Canvas.UP){
                  menuSelection--;
                  if(menuSelection<0) {menuSelection=2; return;}
               }
               else if(getGameAction(keyCode)==Canvas.DOWN){
                  menuSelection++;
                  if(menuSelection>2) {menuSelection=0; return;}
               }
               return;
            }

            // right soft key skips ahead in the first game type
            if(keyCode==-7&&gameType==1){
               if(stage==0){
                  if(level<80){
                     level=80;
                     needsRedraw=true;

                     needsReset=false;
                     commandCode=0;
                  }
               }
               else if(stage==1){
                  if(level<67&&level!=25){
                     level=67;
                     needsRedraw=true;

                     needsReset=false;
                     commandCode=0;
                  }
               }
               else if(stage==2){
                  if(level<12){
                     level=12;
                     needsRedraw=true;

                     needsReset=false;
                  }
               }
               else if(stage==3){
                  if(level<11){
                     level=11;
                     needsRedraw=true;

                     needsReset=false;
                  }
               }
               else if(stage==4){
                  if(level<56){
                     level=56;
                     needsRedraw=true;

                     needsReset=false;
                     commandCode=0;
                  }
               }
               else if(stage==10){
                  if( level<10){
                     level=10;
                     needsRedraw=true;

                     needsReset=false;
                     commandCode=0;
                  }
                  else if( level>10){
                     level=33;
                     needsRedraw=true;

                     needsReset=false;
                     commandCode=0;
                  }
               }
            }
            if(mode==MODE_TEXT){
               if(getGameAction(keyCode)==Canvas.FIRE){
                  if(cursorY==1){
                     topPager.advance();
                     return;
                  }
                  else if(cursorY==2){
                     bottomPager.advance();
                     return;
                  }
               }
            }
            else if(mode==MODE_COMMAND){
               isCombo=true;
               if(commandCode==2){
                  level++;
                  needsRedraw=true;
                  return;
               }
               else if(commandCode==4){
                  if((keyCode==-7)&&(animPhase==0)){
                     level++;

                     needsRedraw=true;
                  }
                  if(getGameAction(keyCode)==Canvas.FIRE){
                     if(animPhase==0){
                        animPhase=1;
                        colIndex=cursorA;
                        animStep=0;
                        return;
                     }
                  }
                  else if(getGameAction(keyCode)==Canvas.UP){
                     cursorA--;
                     if(cursorA<1)   {cursorA=11; return;}
                  }
                  else if(getGameAction(keyCode)==Canvas.DOWN){
                     cursorA++;
                     if(cursorA>11)  {cursorA=1; return;}
                  }
               }
               // pick a card, skipping the ones already chosen
               else if(commandCode==6){
                  if(getGameAction(keyCode)==Canvas.LEFT){
                     if(cardIndex>0) cardIndex--;
                     else cardIndex=(byte)(cardCount-1);
                     while(cardIndex==choices2[0]
                           ||cardIndex==choices2[1]
                           ||cardIndex==choices2[2]
                           ||cardIndex==choices2[3]
                           ||cardIndex==choices2[4]){
                        cardIndex--;
                        if(cardIndex<0) {cardIndex=(byte)(cardCount-1);}
                     }
                  }
                  else if(getGameAction(keyCode)==Canvas.RIGHT){
                     if(cardIndex<cardCount-1) cardIndex++;
                     else cardIndex=0;
                     while(cardIndex==choices2[0]
                           ||cardIndex==choices2[1]
                           ||cardIndex==choices2[2]
                           ||cardIndex==choices2[3]
                           ||cardIndex==choices2[4]){
                        cardIndex++;
                        if(cardIndex>cardCount-1) {cardIndex=0;}
                     }
                  }
                  if(getGameAction(keyCode)==Canvas.FIRE){
                     if(!locked){
                        if(endX==0){
                           // select a card
                           endX=1;
                           choices2[slotIndex]=cardIndex;
                           while(cardIndex==choices2[0]
                                 ||cardIndex==choices2[1]
                                 ||cardIndex==choices2[2]
                                 ||cardIndex==choices2[3]
                                 ||cardIndex==choices2[4]){
                              cardIndex++;
                              if(cardIndex>cardCount-1) {cardIndex=0;}
                           }
                           return;
                        }
                     }
                  }
               }
               // commands 5, 7, 8 and 9 ignore keys; 4 and 6 are handled above
               else if(commandCode!=5&&commandCode!=7&&commandCode!=8&&commandCode!=9
                     &&commandCode<10&&commandCode>3){
                  level++;
                  needsRedraw=true;
                  return;
               }
               else if(commandCode==11){
                  // FIRE only raises finished and leaves the level as it is.
                  if(getGameAction(keyCode)==Canvas.FIRE){
                     finished=true;
                     return;
                  }
               }
               else if(commandCode==12||commandCode==14){
                  if(getGameAction(keyCode)==Canvas.FIRE){
                     if(commandCode==12){
                        if(answerSlots[0]==99){
                           answerSlots[0]=(byte)(cursorRow*4+cursorCol);
                           level++;
                           needsRedraw=true;
                        }
                     }
                     else if(commandCode==14){
                        if(answerSlots[1]==99){
                           log(new StringBuffer("GGG").append(cursorRow*4).append(cursorCol).toString());
                           log(new StringBuffer("GG2G").append(answerSlots[0]).toString());
                           if(cardStates[cursorRow][cursorCol]==0
                                 &&cursorRow*4+cursorCol!=answerSlots[0]){
                              answerSlots[1]=(byte)(cursorRow*4+cursorCol);
                              level++;
                              needsRedraw=true;
                           }
                        }
                     }
                  }
                  if(getGameAction(keyCode)==Canvas.LEFT){
                     cursorCol--;
                     if(cursorCol<0) {cursorCol=3;}
                  }
                  if(getGameAction(keyCode)==Canvas.RIGHT){
                     cursorCol++;
                     if(cursorCol>3) {cursorCol=0;}
                  }
                  if(getGameAction(keyCode)==Canvas.UP){
                     cursorRow--;
                     if(cursorRow<0) {cursorRow=3;}
                  }
                  if(getGameAction(keyCode)==Canvas.DOWN){
                     cursorRow++;
                     if(cursorRow>3)   {cursorRow=0; return;}
                  }
               }
               else if(commandCode==13){
                  if(getGameAction(keyCode)==Canvas.FIRE){
                     return;
                  }
               }
               else if(commandCode==15){
                  if(getGameAction(keyCode)==Canvas.FIRE){
                     if(cardStates[answerSlots[1]/4][(answerSlots[1]%4+1)%4]==7){
                        return;
                     }
                  }
               }
               else if(commandCode==16){
                  if(getGameAction(keyCode)==Canvas.FIRE){
                     if(answerSlots[2]==99){
                        if(cardStates[cursorRow][cursorCol]==0
                              &&cursorRow*4+cursorCol!=answerSlots[0]
                              &&cursorRow*4+cursorCol!=answerSlots[1]){
                           answerSlots[2]=(byte)(cursorRow*4+cursorCol);
                           level++;
                           needsRedraw=true;
                        }
                        // mark the free cells in the chosen row and column
                        if(answerSlots[2]!=99){
                           for(int i=0; i<4; i++){
                              for(int j=0; j<4; j++){
                                 if((i==answerSlots[2]/4)||(j==answerSlots[2]%4)){
                                    if(i*4+j!=answerSlots[2]){
                                       if(cardStates[i][j]==0)        
                                       {
                                          cardStates[i][j]=1;
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                     else{
                        level++;
                        needsRedraw=true;
                     }
                  }
                  if(getGameAction(keyCode)==Canvas.LEFT){
                     cursorCol--;
                     if(cursorCol<0) {cursorCol=3;}
                  }
                  if(getGameAction(keyCode)==Canvas.RIGHT){
                     cursorCol++;
                     if(cursorCol>3) {cursorCol=0;}
                  }
                  if(getGameAction(keyCode)==Canvas.UP){
                     cursorRow--;
                     if(cursorRow<0) {cursorRow=3;}
                  }
                  if(getGameAction(keyCode)==Canvas.DOWN){
                     cursorRow++;
                     if(cursorRow>3) {cursorRow=0; return;}
                  }
               }
               else if(commandCode==17){
                  if(getGameAction(keyCode)==Canvas.FIRE){
                     if(answerSlots[3]!=99){
                        log(new StringBuffer("CCCCCCCCCCCCCCCCCCC:").append(answerSlots[3]).toString());
                        level++;
                        needsRedraw=true;
                        int[] fx=new int[4];
                        int[] fy=new int[4];
                        for(int i=0; i<4; i++){
                           log(new StringBuffer("choose_which_num[k]").append(answerSlots[i]).toString());
                           fx[i]=answerSlots[i]/4;
                           fy[i]=answerSlots[i]%4;
                           pointGrid2[fx[i]][0]=38+53*fy[i];
                           pointGrid2[fx[i]][1]=13+59*fx[i];
                           tileValues[fx[i]]=cardFaces[fx[i]][fy[i]];
                        }
                     }
                     else{
                        log(new StringBuffer("AAAAAAAAAAAAAAAAAAAAAA").toString());
                        if(cardStates[cursorRow][cursorCol]==0
                              &&cursorRow*4+cursorCol!=answerSlots[0]
                              &&cursorRow*4+cursorCol!=answerSlots[1]
                              &&cursorRow*4+cursorCol!=answerSlots[2]){
                           log(new StringBuffer("BBBBBBBBBBBBBBBBB").toString());
                           answerSlots[3]=(byte)(cursorRow*4+cursorCol);
                           level++;
                           needsRedraw=true;
                           int[] ix=new int[4];
                           int[] iy=new int[4];
                           for(int i=0; i<4; i++){
                              log(new StringBuffer("choose_which_num[k]").append(answerSlots[i]).toString());
                              ix[i]=answerSlots[i]/4;
                              iy[i]=answerSlots[i]%4;
                              pointGrid2[ix[i]][0]=38+53*iy[i];
                              pointGrid2[ix[i]][1]=13+59*ix[i];
                              tileValues[ix[i]]=cardFaces[ix[i]][iy[i]];
                           }
                        }
                     }
                  }
                  if(getGameAction(keyCode)==Canvas.LEFT){
                     cursorCol--;
                     if(cursorCol<0) {cursorCol=3;}
                  }
                  if(getGameAction(keyCode)==Canvas.RIGHT){
                     cursorCol++;
                     if(cursorCol>3) {cursorCol=0;}
                  }
                  if(getGameAction(keyCode)==Canvas.UP){
                     cursorRow--;
                     if(cursorRow<0) {cursorRow=3;}
                  }
                  if(getGameAction(keyCode)==Canvas.DOWN){
                     cursorRow++;
                     if(cursorRow>3) {cursorRow=0; return;}
                  }
               }
               // four-digit number entry
               else if(commandCode==18){
                  if(answered){
                     if(getGameAction(keyCode)==Canvas.FIRE){
                        int inputValue=1000*counters[3]+100*counters[2]+10*counters[1]+counters[0];
                        if(inputValue==answer){
                           log(new StringBuffer("正确：").append(level).toString());
                           if(stage==0){
                              if(level==131){
                                 level+=3;
                                 needsRedraw=true;
                              }
                              else{
                                 level+=4;
                                 needsRedraw=true;
                              }
                           }
                           else if(stage==5){
                              level+=2;
                              needsRedraw=true;
                           }
                        }
                        else{
                           log(new StringBuffer("错误：").append(level).toString());
                           level++;
                           needsRedraw=true;
                        }
                     }
                     else if(getGameAction(keyCode)==Canvas.RIGHT){
                        digitCursor--;
                        if(digitCursor<0)   {digitCursor=3; return;}
                     }
                     else if(getGameAction(keyCode)==Canvas.LEFT){
                        digitCursor++;
                        if(digitCursor>3)   {digitCursor=0; return;}
                     }
                     else if(getGameAction(keyCode)==Canvas.UP){
                        counters[digitCursor]--;
                        if(counters[digitCursor]<0) {counters[digitCursor]=9; return;}
                     }
                     else if(getGameAction(keyCode)==Canvas.DOWN){
                        counters[digitCursor]++;
                        if(counters[digitCursor]>9) {counters[digitCursor]=0; return;}
                     }
                  }
               }
               // two-way choice that branches the story
               else if(commandCode==19){
                  if(getGameAction(keyCode)==Canvas.FIRE){
                     if((level==65)&&(stage==0)){
                        if(cursor2==0){
                           level++;
                           needsRedraw=true;
                           return;
                        }
                        else if(cursor2==1){
                           level+=2;
                           needsRedraw=true;
                           return;
                        }
                     }
                     else if((level==64)&&(stage==2)){
                        if(cursor2==0){
                           level+=8;
                           needsRedraw=true;
                           return;
                        }
                        else if(cursor2==1){
                           level++;
                           needsRedraw=true;
                           return;
                        }
                     }
                     else if((level==6)&&(stage==3)){
                        if(cursor2==0){
                           level+=5;
                           needsRedraw=true;
                           return;
                        }
                        else if(cursor2==1){
                           level++;
                           needsRedraw=true;
                           return;
                        }
                     }
                     else if((level==53)&&(stage==4)){
                        if(cursor2==0){
                           level+=3;
                           needsRedraw=true;
                           return;
                        }
                        else if(cursor2==1){
                           level++;
                           needsRedraw=true;
                           return;
                        }
                     }
                     else if((level==116)&&(stage==4)){
                        if(cursor2==0){
                           level+=4;
                           needsRedraw=true;
                           return;
                        }
                        else if(cursor2==1){
                           level++;
                           needsRedraw=true;
                           return;
                        }
                     }
                     else if((level==16)&&(stage==7)){
                        if(cursor2==0){
                           level+=2;
                           needsRedraw=true;
                           return;
                        }
                        else if(cursor2==1){
                           level++;
                           needsRedraw=true;
                           return;
                        }
                     }
                     else if((level==28)&&(stage==5)){
                        if(cursor2==0){
                           level++;
                           needsRedraw=true;
                           return;
                        }
                        else if(cursor2==1){
                           level+=2;
                           needsRedraw=true;
                           return;
                        }
                     }
                     else if((stage==8)&&(level==16)){
                        if(cursor2==0){
                           level-=2;
                           needsRedraw=true;
                           return;
                        }
                        else if(cursor2==1){
                           level++;
                           needsRedraw=true;
                           return;
                        }
                     }
                     else if((stage==8)&&(level==18)){
                        if(cursor2==0){
                           level+=3;
                           needsRedraw=true;
                           return;
                        }
                        else if(cursor2==1){
                           level++;
                           needsRedraw=true;
                           return;
                        }
                     }
                     else if((stage==9)&&(level==66)){
                        if(cursor2==0){
                           level+=3;
                           needsRedraw=true;
                           return;
                        }
                        else if(cursor2==1){
                           level++;
                           needsRedraw=true;
                           return;
                        }
                     }
                     else {
                        if(cursor2==0){
                           level+=6;
                           needsRedraw=true;
                           return;
                        }
                        else if(cursor2==1){
                           level++;
                           needsRedraw=true;
                           return;
                        }
                     }
                  }
                  else if(getGameAction(keyCode)==Canvas.RIGHT){
                     cursor2++;
                     if(cursor2>1)  {cursor2=0; return;}
                  }
                  else if(getGameAction(keyCode)==Canvas.LEFT){
                     cursor2--;
                     if(cursor2<0)  {cursor2=1; return;}
                  }
               }
               else if(commandCode==20){

                  if(getGameAction(keyCode)==Canvas.FIRE){
                     return;
                  }
               }
               else if(commandCode==21){
                  if(getGameAction(keyCode)==Canvas.FIRE){
                     // FIRE only advances once step is past 16 plus the frame count. For
                     // example, 10 frames means step must be 27 or more.
                     if(step>16+gridB[0].length){
                        level++;
                        needsRedraw=true;
                        return;
                     }
                  }
               }
               // pick a cell on a 4x3 grid
               else if(commandCode==22){
                  if(getGameAction(keyCode)==Canvas.FIRE){
                     chosen=selectedSlot;
                     level++;
                     needsRedraw=true;
                     return;
                  }
                  else if(getGameAction(keyCode)==Canvas.RIGHT){
                     if(selectedSlot%4<3){
                        selectedSlot++;
                        return;
                     }
                  }
                  else if(getGameAction(keyCode)==Canvas.LEFT){
                     if(selectedSlot%4>0){
                        selectedSlot--;
                        return;
                     }
                  }
                  else if(getGameAction(keyCode)==Canvas.UP){
                     if(selectedSlot/4>0){
                        selectedSlot-=4;
                        return;
                     }
                  }
                  else if(getGameAction(keyCode)==Canvas.DOWN){
                     if(selectedSlot/4<2){
                        selectedSlot+=4;
                        return;
                     }
                  }
               }
               else if(commandCode==23){
                  if(keyCode==-7){
                     // The threshold is twice the column count plus 18. For example, 5 gives a
                     // step above 28. -7 advances the level, while FIRE resets step to 0
                     // to replay.
                     if(step>cardOffsets2[0].length*2+18){
                        level++;
                        needsRedraw=true;
                     }
                  }
                  if(getGameAction(keyCode)==Canvas.FIRE){
                     if(step>cardOffsets2[0].length*2+18){
                        step=0;
                        return;
                     }
                  }
               }
               else if(commandCode==24){
                  if(getGameAction(keyCode)==Canvas.FIRE){
                     if(step>cardOffsets2[0].length*2+18){
                        level++;
                        needsRedraw=true;
                        return;
                     }
                  }
               }
               else if((commandCode==28)||(commandCode==29)){
                  if(getGameAction(keyCode)==Canvas.FIRE){
                     if(count>5){
                        confirmFlag=1;
                        return;
                     }
                  }
                  else if(commandCode==29){
                     if(getGameAction(keyCode)==Canvas.LEFT){
                        comboA=1;
                        return;
                     }
                     else if(getGameAction(keyCode)==Canvas.RIGHT){
                        comboB=1;
                        return;
                     }
                  }
               }
               else if(commandCode==31){
                  if(getGameAction(keyCode)==Canvas.LEFT){
                     comboA=1;
                     return;
                  }
                  else if(getGameAction(keyCode)==Canvas.RIGHT){
                     comboB=1;
                     return;
                  }
               }
               // pick a cell on a 3x4 grid
               else if(commandCode==33){
                  if(getGameAction(keyCode)==Canvas.FIRE){
                     choices[0]=(byte)selectedSlot;
                     level++;
                     needsRedraw=true;
                     return;
                  }
                  else if(getGameAction(keyCode)==Canvas.RIGHT){
                     if(selectedSlot%3<2){
                        selectedSlot++;
                        return;
                     }
                  }
                  else if(getGameAction(keyCode)==Canvas.LEFT){
                     if(selectedSlot%3>0){
                        selectedSlot--;
                        return;
                     }
                  }
                  else if(getGameAction(keyCode)==Canvas.UP){
                     if(selectedSlot/3>0){
                        selectedSlot-=3;
                        return;
                     }
                  }
                  else if(getGameAction(keyCode)==Canvas.DOWN){
                     if(selectedSlot/3<3){
                        selectedSlot+=3;
                        return;
                     }
                  }
               }
               else if(commandCode==67){
                  if(getGameAction(keyCode)==Canvas.FIRE){
                     choices[0]=(byte)selectedSlot;
                     level++;
                     needsRedraw=true;
                     return;
                  }
                  else if(getGameAction(keyCode)==Canvas.RIGHT){
                     if(selectedSlot%3<2){
                        selectedSlot++;
                        return;
                     }
                  }
                  else if(getGameAction(keyCode)==Canvas.LEFT){
                     if(selectedSlot%3>0){
                        selectedSlot--;
                        return;
                     }
                  }
                  else if(getGameAction(keyCode)==Canvas.UP){
                     if(selectedSlot/3>0){
                        selectedSlot-=3;
                        return;
                     }
                  }
                  else if(getGameAction(keyCode)==Canvas.DOWN){
                     if(selectedSlot/3<3){
                        selectedSlot+=3;
                        return;
                     }
                  }
               }
               // each move uses up one step; the level advances when none are left
               else if(commandCode==34||commandCode==68){
                  // a step is charged only when the move happens
                  if(getGameAction(keyCode)==Canvas.RIGHT){
                     if(selectedSlot%3<2){
                        selectedSlot++;
                        displayValue--;
                        if(displayValue==0){
                           level++;
                           needsRedraw=true;
                           return;
                        }
                     }

                  }
                  else if(getGameAction(keyCode)==Canvas.LEFT){
                     if(selectedSlot%3>0){
                        selectedSlot--;
                        displayValue--;
                        if(displayValue==0){
                           level++;
                           needsRedraw=true;
                           return;
                        }
                     }


                  }
                  else if(getGameAction(keyCode)==Canvas.UP){
                     if(selectedSlot/3>0){
                        selectedSlot-=3;
                        displayValue--;
                        if(displayValue==0){
                           level++;
                           needsRedraw=true;
                           return;
                        }
                     }


                  }
                  else if(getGameAction(keyCode)==Canvas.DOWN){
                     if(selectedSlot/3<3){
                        selectedSlot+=3;
                        displayValue--;
                        if(displayValue==0){
                           level++;
                           needsRedraw=true;
                           return;
                        }
                     }

                  }

               }
               // like the above, but cells listed in choose_index are blocked
               else if(
                     (commandCode==37)
                     ||(commandCode==39)
                     ||(commandCode==41)
                     ||(commandCode==43)
                     ||(commandCode==45)
                     ||(commandCode==70)
                     ||(commandCode==72)
                     ||(commandCode==74)
                     ||(commandCode==76)
                     ||(commandCode==78)){
                  byte[] choose_index={99,99,99,99,99,99,99,99,99,99,99,99};
                  if(commandCode==37||commandCode==70){
                     choose_index=new byte[]{(byte)(cardOrder[0]-1),(byte)(cardOrder[1]-1),99,99,99,99,99,99,99,99,99,99};
                  }
                  else if((commandCode==39)||(commandCode==72)){
                     choose_index=new byte[]{(byte)(cardOrder[0]-1),(byte)(cardOrder[1]-1),(byte)(cardOrder[2]-1),(byte)(cardOrder[3]-1),
                           (byte)(cardOrder[4]-1),99,99,99,99,99,99,99};
                  }
                  else if((commandCode==41)||(commandCode==74)){
                     choose_index=new byte[]{(byte)(cardOrder[0]-1),(byte)(cardOrder[1]-1),(byte)(cardOrder[2]-1),(byte)(cardOrder[3]-1),
                           (byte)(cardOrder[4]-1),(byte)(cardOrder[5]-1),(byte)(cardOrder[6]-1),99,99,99,99,99};
                  }
                  else if((commandCode==43)||(commandCode==76)){
                     choose_index=new byte[]{(byte)(cardOrder[0]-1),(byte)(cardOrder[1]-1),(byte)(cardOrder[2]-1),(byte)(cardOrder[3]-1),
                           (byte)(cardOrder[4]-1),(byte)(cardOrder[5]-1),(byte)(cardOrder[6]-1),(byte)(cardOrder[7]-1),99,99,99,99};
                  }
                  else if((commandCode==45)||(commandCode==78)){
                     choose_index=new byte[]{(byte)(cardOrder[0]-1),(byte)(cardOrder[1]-1),(byte)(cardOrder[2]-1),(byte)(cardOrder[3]-1),
                           (byte)(cardOrder[4]-1),(byte)(cardOrder[5]-1),(byte)(cardOrder[6]-1),(byte)(cardOrder[7]-1),(byte)(cardOrder[8]-1),99,99,99};
                  }
                  if(getGameAction(keyCode)==Canvas.RIGHT){
                     if((selectedSlot%3<2)
                           &&(!(selectedSlot+1==choose_index[0]))
                           &&(!(selectedSlot+1==choose_index[1]))
                           &&(!(selectedSlot+1==choose_index[2]))
                           &&(!(selectedSlot+1==choose_index[3]))
                           &&(!(selectedSlot+1==choose_index[4]))
                           &&(!(selectedSlot+1==choose_index[5]))
                           &&(!(selectedSlot+1==choose_index[6]))
                           &&(!(selectedSlot+1==choose_index[7]))
                           &&(!(selectedSlot+1==choose_index[8]))
                           &&(!(selectedSlot+1==choose_index[9]))
                           &&(!(selectedSlot+1==choose_index[10]))
                           &&(!(selectedSlot+1==choose_index[11]))){
                        selectedSlot++;
                        displayValue--;
                        if(displayValue==0){
                           level++;
                           needsRedraw=true;
                           return;
                        }
                     }
                  }
                  else if(getGameAction(keyCode)==Canvas.LEFT){
                     if((selectedSlot%3>0)
                           &&(!(selectedSlot-1==choose_index[0]))
                           &&(!(selectedSlot-1==choose_index[1]))
                           &&(!(selectedSlot-1==choose_index[2]))
                           &&(!(selectedSlot-1==choose_index[3]))
                           &&(!(selectedSlot-1==choose_index[4]))
                           &&(!(selectedSlot-1==choose_index[5]))
                           &&(!(selectedSlot-1==choose_index[6]))
                           &&(!(selectedSlot-1==choose_index[7]))
                           &&(!(selectedSlot-1==choose_index[8]))
                           &&(!(selectedSlot-1==choose_index[9]))
                           &&(!(selectedSlot-1==choose_index[10]))
                           &&(!(selectedSlot-1==choose_index[11]))){
                        selectedSlot--;
                        displayValue--;
                        if(displayValue==0){
                           level++;
                           needsRedraw=true;
                           return;
                        }
                     }

                  }
                  else if(getGameAction(keyCode)==Canvas.UP){
                     if((selectedSlot/3>0)
                           &&(!(selectedSlot-3==choose_index[0]))
                           &&(!(selectedSlot-3==choose_index[1]))
                           &&(!(selectedSlot-3==choose_index[2]))
                           &&(!(selectedSlot-3==choose_index[3]))
                           &&(!(selectedSlot-3==choose_index[4]))
                           &&(!(selectedSlot-3==choose_index[5]))
                           &&(!(selectedSlot-3==choose_index[6]))
                           &&(!(selectedSlot-3==choose_index[7]))
                           &&(!(selectedSlot-3==choose_index[8]))
                           &&(!(selectedSlot-3==choose_index[9]))
                           &&(!(selectedSlot-3==choose_index[10]))
                           &&(!(selectedSlot-3==choose_index[11]))){
                        selectedSlot-=3;
                        displayValue--;
                        if(displayValue==0){
                           level++;
                           needsRedraw=true;
                           return;
                        }
                     }

                  }
                  else if(getGameAction(keyCode)==Canvas.DOWN){
                     if((selectedSlot/3<3)
                           &&(!(selectedSlot+3==choose_index[0]))
                           &&(!(selectedSlot+3==choose_index[1]))
                           &&(!(selectedSlot+3==choose_index[2]))
                           &&(!(selectedSlot+3==choose_index[3]))
                           &&(!(selectedSlot+3==choose_index[4]))
                           &&(!(selectedSlot+3==choose_index[5]))
                           &&(!(selectedSlot+3==choose_index[6]))
                           &&(!(selectedSlot+3==choose_index[7]))
                           &&(!(selectedSlot+3==choose_index[8]))
                           &&(!(selectedSlot+3==choose_index[9]))
                           &&(!(selectedSlot+3==choose_index[10]))
                           &&(!(selectedSlot+3==choose_index[11]))){
                        selectedSlot+=3;
                        displayValue--;
                        if(displayValue==0){
                           level++;
                           needsRedraw=true;
                           return;
                        }
                     }
                  }
               }
               else if((commandCode==48)
                     ||(commandCode==50)
                     ||(commandCode==52)
                     ||(commandCode==54)
                     ||(commandCode==56)
                     ||(commandCode==58)
                     ||(commandCode==60)
                     ||(commandCode==62)
                     ||(commandCode==64)
                     ||(commandCode==66)){
                  int index=0;
                  if(commandCode==48){index=0;}
                  else if(commandCode==50){index=1;}
                  else if(commandCode==52){index=2;}
                  else if(commandCode==54){index=3;}
                  else if(commandCode==56){index=4;}
                  else if(commandCode==58){index=5;}
                  else if(commandCode==60){index=6;}
                  else if(commandCode==62){index=7;}
                  else if(commandCode==64){index=8;}
                  else if(commandCode==66){index=9;}

                  if(getGameAction(keyCode)==Canvas.FIRE){
                     // selectedSlot is used as an index into choices2, so it must stay below
                     // choices2.length as well as slot1.length.
                     cardSlots[index][0]=(byte)selectedSlot;
                     cardSlots[index][1]=choices2[cardSlots[index][0]];
                     log(new StringBuffer("s4_sign2[").append(index).append("][1]:").append(cardSlots[index][1]).toString());
                     level++;
                     needsRedraw=true;
                     // derive the remaining values from the pairs picked in slots 3/7 and 1/5
                     if(commandCode==62){
                        if(((cardSlots[3][1]==2)&&(cardSlots[7][1]==4))||((cardSlots[3][1]==4)&&(cardSlots[7][1]==2))){
                           markedMonth2=6;
                        }
                        else if(((cardSlots[3][1]==2)&&(cardSlots[7][1]==6))||((cardSlots[3][1]==6)&&(cardSlots[7][1]==2))){
                           markedMonth2=4;
                        }
                        else if(((cardSlots[3][1]==4)&&(cardSlots[7][1]==6))||((cardSlots[3][1]==6)&&(cardSlots[7][1]==4))){
                           markedMonth2=2;
                        }
                        if(((cardSlots[1][1]==7)&&(cardSlots[5][1]==9))||((cardSlots[1][1]==9)&&(cardSlots[5][1]==7))){
                           cardB=11;
                        }
                        else if(((cardSlots[1][1]==7)&&(cardSlots[5][1]==11))||((cardSlots[1][1]==11)&&(cardSlots[5][1]==7))){
                           cardB=9;
                        }
                        else if(((cardSlots[1][1]==9)&&(cardSlots[5][1]==11))||((cardSlots[1][1]==11)&&(cardSlots[5][1]==9))){
                           cardB=7;
                        }
                        if(((markedMonth2==6)&&(cardB==9))||((markedMonth2==4)&&(cardB==7))){
                           cardC=8;
                           cardD=markedMonth2;
                        }
                        else{
                           cardC=markedMonth2;
                           cardD=8;
                        }

                     }
                  }
                  if(getGameAction(keyCode)==Canvas.RIGHT||getGameAction(keyCode)==Canvas.DOWN){
                     if(selectedSlot<slot1.length-1){
                        selectedSlot++;
                        return;
                     }
                  }
                  else if(getGameAction(keyCode)==Canvas.LEFT||getGameAction(keyCode)==Canvas.UP){
                     if(selectedSlot>0){
                        selectedSlot--;
                        return;
                     }
                  }
               }
               else if(commandCode==100){
                  if(getGameAction(keyCode)==Canvas.FIRE){
                     if(cursor2==0){
                        level++;
                        needsRedraw=true;
                        return;
                     }
                     else if(cursor2==1){
                        level++;
                        needsRedraw=true;
                        return;
                     }
                  }
                  else if(getGameAction(keyCode)==Canvas.RIGHT){
                     cursor2++;
                     if(cursor2>1)  {cursor2=0; return;}
                  }
                  else if(getGameAction(keyCode)==Canvas.LEFT){
                     cursor2--;
                     if(cursor2<0)  {cursor2=1; return;}
                  }
               }
               else if(commandCode==101){
                  if(getGameAction(keyCode)==Canvas.FIRE){
                     level++;
                     needsRedraw=true;
                     return;
                  }
               }

            }
            break;

         }


         case SCENE_TRICK_SELECT: {

            if(keyCode==-7){
               setScene(SCENE_MAIN_MENU);
               System.out.println("====");
            }
            else if((getGameAction(keyCode)==Canvas.FIRE)||(keyCode==-6)){
               switch(cursor){
                  case 0:
                     if(flags[0+5*(gameType-1)]==1){
                        stage=0+5*(gameType-1);
                        setScene(SCENE_LOADING);
                     }
                     break;
                  case 1:
                     if(flags[1+5*(gameType-1)]==1){
                        stage=1+5*(gameType-1);
                        setScene(SCENE_LOADING);
                     }
                     break;
                  case 2:
                     if(flags[2+5*(gameType-1)]==1){
                        stage=2+5*(gameType-1);
                        setScene(SCENE_LOADING);
                     }
                     break;
                  case 3:
                     if(flags[3+5*(gameType-1)]==1){
                        stage=3+5*(gameType-1);
                        setScene(SCENE_LOADING);
                     }
                     break;
                  case 4:
                     if(flags[4+5*(gameType-1)]==1){
                        stage=4+5*(gameType-1);
                        setScene(SCENE_LOADING);
                     }
                     break;
               }
            }


            if(getGameAction(keyCode)==Canvas.LEFT){
               if(cursor>0){
                  cursor--;
                  return;
               }
            }
            if(getGameAction(keyCode)==Canvas.RIGHT){
               if(cursor<4){
                  cursor++;
                  return;
               }
            }
            break;
         }


         case 9: {
            if(keyCode==-6){
               if(pauseMenuOpen){
                  setScene(SCENE_STAGE);
               }
               else{
                  setScene(SCENE_HELP);
               }
               return;
            }
            if(getGameAction(keyCode)==Canvas.LEFT){
               if(bestScore==1){
                  bestScore=0;
                  soundOn=true;
                  if(gameType==1){
                     return;
                  }

               }
            }
            else if(getGameAction(keyCode)==Canvas.RIGHT){
               if(bestScore==0){
                  bestScore=1;
                  soundOn=false;
                  return;
               }
            }
            break;
         }

         case 10: case SCENE_CONTROLS: {
            if(this.dialog!=null)   this.dialog.handleKey(keyCode);
            if(keyCode==-7){
               if(pauseMenuOpen){
                  setScene(SCENE_STAGE);
                  return;
               }
               setScene(SCENE_HELP);
               return;
            }
            break;
         }

         case SCENE_ABOUT: {
            if(keyCode==-7){
               setScene(SCENE_MAIN_MENU);
            }
            if(this.dialog!=null){
               this.dialog.handleKey(keyCode);
               return;
            }
            break;
         }

         // shop screen: purchase items
         case SCENE_SHOP: {
            if(keyCode==-7){
               setScene(SCENE_MAIN_MENU);
            }
            else if((getGameAction(keyCode)==Canvas.FIRE)||(keyCode==-6)){
               if(fieldX==0){

                  final byte[] used={3,6,9,15,20};
                  if (gold<used[bonusIndex]) {
                     fieldX=1;

                  } 

                  else {
                     gold-=used[bonusIndex];
                     saveGold(gold);
                     setScene((byte)26);
                  }

               }


            }
            if(getGameAction(keyCode)==Canvas.UP){
               bonusIndex--;
               if(bonusIndex<0)  {bonusIndex=4; return;}
            }
            else if(getGameAction(keyCode)==Canvas.DOWN){
               bonusIndex++;
               if(bonusIndex>4)  {bonusIndex=0; return;}
            }
            break;
         }

         case SCENE_HELP: {
            if(keyCode==-7){
               setScene(SCENE_MAIN_MENU);
            }
            else if((getGameAction(keyCode)==Canvas.FIRE)||(keyCode==-6)){
               // Entry 0 opens scene 10, entry 1 opens controls and entry 2 opens scene 9.
               switch (pageIndex) {
                  case 0:{
                     setScene((byte)10);
                     break;
                  }
                  case 1:{
                     setScene(SCENE_CONTROLS);
                     break;
                  }
                  case 2:{
                     expressionData=new SpriteAtlas(basePath+"/girl_expression.dat");
                     loadSprite(1);
                     loadSprite(8);
                     setScene((byte)9);
                     break;
                  }

               }
            }

            // up/down navigation wraps around the first two entries
            if(getGameAction(keyCode)==Canvas.UP){
               pageIndex--;
               if(pageIndex<0)   {pageIndex=1; return;}
            }
            else if(getGameAction(keyCode)==Canvas.DOWN){
               pageIndex++;
               if(pageIndex>1)   {pageIndex=0; return;}
            }
            break;
         }

         case 26: {
            if(keyCode==-7){
               setScene(SCENE_SHOP);
            }
            else if(getGameAction(keyCode)==Canvas.LEFT){
               if (this.helpPage==1) {
                  this.helpPage--;
                  confirmed=true;
               }
            }
            else if(getGameAction(keyCode)==Canvas.RIGHT){
               if (this.helpPage==0) {
                  this.helpPage++;
                  confirmed=true;
               }
            }
            if(this.dialog!=null)   {
               this.dialog.handleKey(keyCode);
               return;
            }
            break;
         }
      }
   }


	// ---- 核心逻辑

	public final void keyReleased(int var1) {
		if (this.stage == 5 || this.stage == 0 && this.level > 30) {
			this.finished = false;
		}

		if (this.stage == 3 || this.stage == 8) {
			this.confirmFlag = 0;

			if (this.commandCode == 29 || this.commandCode == 31) {
				if (this.comboA > 0) {
					this.inputKey = this.comboA > 5 ? 2 : 1;
					this.comboA = 0;
				}

				if (this.comboB > 0) {
					this.inputKey = this.comboB > 5 ? 4 : 3;
					this.comboB = 0;
				}

				this.log("xuanzhuan_press_type:" + this.inputKey);
			}
		}

		switch (this.phase) {
		case 10:
		case 11:
		case 22:
		case 26:
			if (this.dialog != null) {
				this.dialog.action = 0;
			}
		default:
		}
	}

	private static long nowMillis() {
		return System.currentTimeMillis();
	}

	public final void run() {
		while (true) {
			System.out.println("GameState" + phase);
			long startMs = nowMillis();
			this.repaint();
			long dtMs = nowMillis() - startMs;
			// Cap the loop at roughly one frame per 100 ms
			if (dtMs < 100L) {
				try {
					Thread.sleep(100L - dtMs);
				} catch (InterruptedException var7) {
				}
			}

			nowMillis();
		}
	}

	// ---- 绘制方法
	private void drawMenuButtons(Graphics g, int type) {
		byte[] anchorOffset = new byte[] { -4, 0, 4, 0 };
		int frame = this.tick % 4;

		if (type == 0) {
			drawImageAt(g, this.images[21], 29, 78, 20);
			drawImageAt(g, this.images[24], 29, 78 + anchorOffset[frame], 20);
			drawImageAt(g, this.images[21], 133, 78, 20);
			drawImageAt(g, this.images[23], 133, 78, 20);
			drawImageAt(g, this.images[22], 26, 75, 20);
		} else if (type == 1) {
			drawImageAt(g, this.images[21], 29, 78, 20);
			drawImageAt(g, this.images[24], 29, 78, 20);
			drawImageAt(g, this.images[21], 133, 78, 20);
			drawImageAt(g, this.images[23], 133 + anchorOffset[frame], 78, 20);
			drawImageAt(g, this.images[22], 130, 75, 20);
		}

	}

	private void drawImageColumn(Graphics g, Image img, int cellIndex, int cellCount, int transform, int x, int y,
			int anchor) {
		int cellWidth = img.getWidth() / cellCount;
		this.drawImageRegion(g, img, cellWidth * cellIndex, 0, cellWidth, img.getHeight(), transform, x, y, anchor);
	}

	private void drawImageRow(Graphics g, Image img, int rowIndex, int rowCount, int transform, int x, int y, int anchor) {
		int width = img.getWidth();
		int cellHeight = img.getHeight() / rowCount;
		this.drawImageRegion(g, img, 0, cellHeight * rowIndex, width, cellHeight, transform, x, y, anchor);
	}

	private static void drawImageAt(Graphics g, Image img, int x, int y, int anchor) {
		g.drawImage(img, x, y, anchor);
	}

	private void drawGridFrame(Graphics g, Image img, int cellIndex, int colCount, int rowCount, int transform, int x, int y,
			int anchor) {
		int cellWidth = img.getWidth() / colCount;
		int cellHeight = img.getHeight() / rowCount;
		int dx = cellWidth * (cellIndex % colCount);
		int dy = cellHeight * (cellIndex / colCount);
		this.drawImageRegion(g, img, dx, dy, cellWidth, cellHeight, transform, x, y, anchor);
	}

	private static void drawImageRegion(Graphics g, Image img, int dx, int dy, int w, int h, int transform, int x, int y,
			int anchor) {
		g.drawRegion(img, dx, dy, w, h, transform, x, y, anchor);
	}

	public final void showNotify() {
	}

	public final void hideNotify() {
		inputEnabled = false;
	}
}
