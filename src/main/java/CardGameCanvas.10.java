import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.midlet.MIDletStateChangeException;

/**
 * Key handling is driven by scene. In STORY_SHOP, mode and commandCode then choose the handler,
 * and most handlers advance the story by raising level and setting needsRedraw.
 */
public final class CardGameCanvas extends Canvas implements Runnable {
   private static final byte SCENE_MAIN_MENU=4;
   private static final byte STORY_SHOP=5;
   private static final byte SCENE_HELP=25;
   private static final byte SCENE_HIGHSCORE=11;
   private static final byte SCENE_SHOP=20;
   private static final byte SCENE_SETTINGS=22;
   private static final byte SCENE_CHARACTER_SELECT=6;

   private static final byte SCENE_DIALOGUE=7;
   private static final byte MODE_PROLOGUE=1;
   private static final byte MODE_BATTLE=2;

   /**
    * Scene 1 has no case in keyPressed, so keys are ignored until setScene moves to another scene.
    */
   public byte scene=1;
   public Font font=Font.getFont(0,0,Font.SIZE_SMALL);
   public int fontHeight = font.getHeight();
   public RPmidlet midlet;
   public OptionMenu dialog;
   public TextPager firstMenuItem;
   public TextPager player;
   public int level;
   public int mode;
   public int cursorY;
   public int gold;
   public int stage=2;
   public boolean needsReset;
   public int commandCode;
   public int endX;
   public int count;
   public SpriteAtlas expressionData;
   public int animPhase;
   public int animStep;
   /**
    * The literal text "null" marks a missing name. While it is still there, the first menu entry
    * opens dialogue at stage 10 instead of character select.
    */
   public String playerName="null";
   public byte markedMonth2;
   public byte cardB;
   public byte cardC;
   public byte cardD;
   public int cardCount;
   public short[][] slotPositions;
   public byte cardIndex;
   public byte slotIndex;
   public byte[] choices2;
   public boolean locked;
   public boolean confirmed=false;
   public boolean gameOverFlag=false;
   public byte menuSelection=0;
   public int answer;
   public int cursor=0;
   public int menuIndex=0;
   public int pageIndex=0;
   public int bestScore;
   public int gameType;
   /**
    * There are five entries per gameType, and an entry can be started only when its value is 1.
    */
   public byte[] flags=new byte[10];
   public boolean soundOn=true;
   public int fieldX;
   public int displayValue;
   public static String basePath="";
   public boolean needsRedraw=true;
   public int actionPhase=0;
   public int[][][] frameCoords;
   public int[][][] gridB;
   public int confirmFlag=0;
   public int comboA=0;
   public int comboB=0;
   public byte[] choices={99,99,99,99,99,99,99};
   /**
    * There is one {slot, value} pair for each of commands 48 through 66, and 99 marks an unused
    * pair.
    */
   public byte[][] cardSlots={{99,99},{99,99},{99,99},{99,99},{99,99},{99,99},{99,99},{99,99},{99,99},
         {99,99}};
   public byte[] cardOrder;
   public int chosen=99;
   public int cursorA=1;
   public int colIndex=1;
   public int bonusIndex;
   public byte cursorC=0;
   public byte cursorCol;
   public byte cursorRow;
   /**
    * Commands 12 to 17 treat 99 as an empty entry. The array starts as zeros, so entries have to
    * be set to 99 before command 12 will store a pick.
    */
   public byte[] answerSlots=new byte[4];
   public int[][] pointGrid2=new int[4][2];
   public int[] tileValues=new int[4];
   public boolean answered=false;
   /**
    * These are the digits of the four-digit entry, each kept in 0..9.
    */
   public int[] counters=new int[4];
   public int digitCursor;
   public byte cursor2;
   public int[][] cardFaces;
   public int[][] cardStates;
   public boolean confirmPressed;
   public int selectedSlot=0;
   /**
    * This field is static, so every instance shares one input switch.
    */
   public static boolean inputEnabled=true;

   /**
    * Each call acts on at most one game action, because getGameAction returns a single value per
    * key code.
    */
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
      // Every accepted key code is printed to standard output.
      System.out.println(new StringBuffer("kkk").append(keyCode).toString());
      switch (scene) {

         // main menu: left/right wrap around
         case SCENE_MAIN_MENU: {
            if(getGameAction(keyCode)==Canvas.FIRE||keyCode==-6) {
               // The entries 0..5 are story, second game type, shop, help, high score and exit.
               switch(menuIndex){
                  case 0:
                     gameType=1;
                     // compareTo returns 0 only for the literal text "null", not for a null
                     // reference.
                     if(playerName.compareTo("null")==0){
                        stage=10;
                        setScene(SCENE_DIALOGUE);
                     }
                     else{
                        setScene(SCENE_CHARACTER_SELECT);
                     }
                     return;
                  case 1:
                     gameType=2;

                     setScene(SCENE_CHARACTER_SELECT);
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
                     setScene(SCENE_HIGHSCORE);
                     return;
                  case 5:
                     // A refused shutdown is ignored, and the menu simply stays open.
                     try{
                        midlet.destroyApp(true);
                     }catch(MIDletStateChangeException se){}
                     return;
               }
               return;
            }
            if(getGameAction(keyCode)==Canvas.LEFT){
               menuIndex--;
               // The menu index wraps within 0..5.
               if(menuIndex<0)	{menuIndex=5; return;}
            }
            else if(getGameAction(keyCode)==Canvas.RIGHT){
               menuIndex++;
               if(menuIndex>5)	{menuIndex=0; return;}
            }
            return;
         }

         case STORY_SHOP: {

            // The opening key drops into the block below, which takes every key while the menu is
            // open. Nothing in the story sees a key until the menu closes.
            if((keyCode==-6)&&!gameOverFlag){
               menuSelection=0;
               gameOverFlag=true;
            }

            // menu opened by the left soft key
            if(gameOverFlag){
               if(getGameAction(keyCode)==Canvas.FIRE){
                  switch(menuSelection){
                     case 0:
                        gameOverFlag=false;
                        return;
                     case 1:
                        // gameOverFlag stays set here, so -7 in settings returns to this scene
                        // instead of help.
                        setScene(SCENE_SETTINGS);
                        return;
                     case 2:
                        gameOverFlag=false;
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
                  }
               }
               else if(stage==1){
                  if(level<67&&level!=25){
                     level=67;
                     needsRedraw=true;

                     needsReset=false;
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
            if(mode==MODE_PROLOGUE){
               if(getGameAction(keyCode)==Canvas.FIRE){
                  // Only cursorY values 1 and 2 have a pager; other values ignore FIRE.
                  if(cursorY==1){
                     firstMenuItem.advance();
                     return;
                  }
                  else if(cursorY==2){
                     player.advance();
                     return;
                  }
               }
            }
            else if(mode==MODE_BATTLE){
               // Any key advances this command.
               if(commandCode==2){
                  level++;
                  needsRedraw=true;
                  return;
               }
               else if(commandCode==4){
                  // -7 skips ahead only while no animation is running. FIRE starts one using the
                  // current cursor, which wraps within 1..11.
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
                     // The cursor wraps over 0..cardCount-1 and skips any index held in
                     // choices2[0..4]. The loop only ends if at least one index in range is
                     // missing from those five entries.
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
                           // endX goes from 0 to 1, so only one card is taken per round until endX
                           // is cleared. The cursor is then moved off the card just taken.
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
                  // FIRE only raises confirmPressed and leaves the level as it is.
                  if(getGameAction(keyCode)==Canvas.FIRE){
                     confirmPressed=true;
                     return;
                  }
               }
               else if(commandCode==12||commandCode==14){
                  if(getGameAction(keyCode)==Canvas.FIRE){
                     if(commandCode==12){
                        // Grid cells are numbered row*4+col, from 0 to 15. For example, row 2,
                        // column 3 is 11. Command 12 stores the first pick only once, and command
                        // 14 needs a free cell different from the first pick.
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
                  // Only one direction applies per key, and the cursor wraps on the 4x4 grid.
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
                     // The cell read here is one column to the right of the second pick, wrapping
                     // within its row. For example, slot 7 is row 1, column 3, so the cell read is
                     // row 1, column 0. Both outcomes return without changing the level.
                     if(cardStates[answerSlots[1]/4][(answerSlots[1]%4+1)%4]==7){
                        return;
                     }
                  }
               }
               else if(commandCode==16){
                  if(getGameAction(keyCode)==Canvas.FIRE){
                     // Once the third pick is stored, later FIRE presses only advance the level.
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
                     // When all four picks are set, FIRE advances the level and rebuilds the
                     // positions. Otherwise FIRE tries to store the fourth pick and then does the
                     // same rebuild.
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
                           // Each pick is stored by its row, so a later pick in the same row
                           // overwrites an earlier one. For example, slot 6 is row 1, column 2,
                           // giving x=38+53*2=144 and y=13+59*1=72 in pointGrid2[1].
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
                        // counters[0] holds the units digit and counters[3] the thousands. For
                        // example, {4,3,2,1} reads as 1234.
                        int inputValue=1000*counters[3]+100*counters[2]+10*counters[1]+counters[0];
                        if(inputValue==answer){
                           log(new StringBuffer("正确：").append(level).toString());
                           // A correct entry skips ahead by 3 at stage 0 level 131, by 4 elsewhere
                           // in stage 0, and by 2 in stage 5. In any other stage a correct entry
                           // leaves the level unchanged. A wrong entry always moves on by one.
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
                        // Index 0 holds the units digit, so RIGHT lowers digitCursor and LEFT
                        // raises it. Both wrap within 0..3.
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
                     // Each stage and level pair has its own jump for the first choice. Stage 8
                     // level 16 steps back 2 levels, and any pair not listed jumps 6.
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
                     // FIRE only advances once actionPhase is past 16 plus the frame count. For
                     // example, 10 frames means actionPhase must be 27 or more.
                     if(actionPhase>16+frameCoords[0].length){
                        level++;
                        needsRedraw=true;
                        return;
                     }
                  }
               }
               // pick a cell on a 4x3 grid
               else if(commandCode==22){
                  if(getGameAction(keyCode)==Canvas.FIRE){
                     // Cells run 0..11 across 4 columns and 3 rows, and movement stops at the
                     // edges.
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
                     // phase above 28. -7 advances the level, while FIRE resets actionPhase to 0
                     // to replay.
                     if(actionPhase>gridB[0].length*2+18){
                        level++;
                        needsRedraw=true;
                     }
                  }
                  if(getGameAction(keyCode)==Canvas.FIRE){
                     if(actionPhase>gridB[0].length*2+18){
                        actionPhase=0;
                        return;
                     }
                  }
               }
               else if(commandCode==24){
                  if(getGameAction(keyCode)==Canvas.FIRE){
                     if(actionPhase>gridB[0].length*2+18){
                        level++;
                        needsRedraw=true;
                        return;
                     }
                  }
               }
               else if((commandCode==28)||(commandCode==29)){
                  // FIRE is accepted only once count is above 5. Only command 29 also takes LEFT
                  // and RIGHT.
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
                     // Cells run 0..11 across 3 columns and 4 rows, and movement stops at the
                     // edges.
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
                  // This behaves the same as command 33.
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
                  // RIGHT charges a step only when the move happens. LEFT, UP and DOWN charge a
                  // step even when the edge stops the move.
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
                     }
                     displayValue--;
                     if(displayValue==0){
                        level++;
                        needsRedraw=true;
                        return;
                     }


                  }
                  else if(getGameAction(keyCode)==Canvas.UP){
                     if(selectedSlot/3>0){
                        selectedSlot-=3;
                     }
                     displayValue--;
                     if(displayValue==0){
                        level++;
                        needsRedraw=true;
                        return;
                     }


                  }
                  else if(getGameAction(keyCode)==Canvas.DOWN){
                     if(selectedSlot/3<3){
                        selectedSlot+=3;
                     }
                     displayValue--;
                     if(displayValue==0){
                        level++;
                        needsRedraw=true;
                        return;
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
                  // The number of blocked cells grows with the command: 2 for 37/70, 5 for 39/72,
                  // 7 for 41/74, 8 for 43/76 and 9 for 45/78.
                  if(commandCode==37||commandCode==70){
                     // cardOrder entries count from 1, so subtracting one gives a cell index. For
                     // example, cardOrder[0]=5 blocks cell 4. The padding value 99 never matches a
                     // cell in 0..11.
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
                  // A move and its step are charged only when the target cell is on the grid and
                  // not blocked. displayValue has to start above zero, because the level only
                  // advances when it reaches exactly 0.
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
                  // Each command maps to index (commandCode-48)/2. For example, 56 gives index 4.
                  // The index selects one of the ten rows of cardSlots.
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
                     // choices2.length as well as slotPositions.length.
                     cardSlots[index][0]=(byte)selectedSlot;
                     cardSlots[index][1]=choices2[cardSlots[index][0]];
                     log(new StringBuffer("s4_sign2[").append(index).append("][1]:").append(cardSlots[index][1]).toString());
                     level++;
                     needsRedraw=true;
                     // derive the remaining values from the pairs picked in slots 3/7 and 1/5
                     if(commandCode==62){
                        // Each pair comes from {2,4,6} or {7,9,11}, and the value set is the one
                        // missing from the pair. For example, 2 and 4 give 6, and 9 and 11 give 7.
                        // Any other pair leaves markedMonth2 or cardB as they were.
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
                        // The pairs (6,9) and (4,7) put 8 in cardC. Every other combination puts
                        // markedMonth2 in cardC and 8 in cardD.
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
                  // RIGHT and DOWN both step forward through the slot list, and LEFT and UP both
                  // step back. Movement stops at either end instead of wrapping.
                  if(getGameAction(keyCode)==Canvas.RIGHT||getGameAction(keyCode)==Canvas.DOWN){
                     if(selectedSlot<slotPositions.length-1){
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
                     // Both choices advance by one. cursor2 only records which one was picked.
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


         case SCENE_CHARACTER_SELECT: {

            if(keyCode==-7){
               setScene(SCENE_MAIN_MENU);
               System.out.println("====");
            }
            else if((getGameAction(keyCode)==Canvas.FIRE)||(keyCode==-6)){
               switch(cursor){
                  case 0:
                     // The five entries for gameType 1 use flags[0..4] and those for gameType 2
                     // use flags[5..9]. For example, gameType 2 with cursor 3 checks flags[8] and
                     // starts stage 8. Entries whose flag is not 1 do nothing.
                     if(flags[0+5*(gameType-1)]==1){
                        stage=0+5*(gameType-1);
                        setScene(SCENE_DIALOGUE);
                     }
                     break;
                  case 1:
                     if(flags[1+5*(gameType-1)]==1){
                        stage=1+5*(gameType-1);
                        setScene(SCENE_DIALOGUE);
                     }
                     break;
                  case 2:
                     if(flags[2+5*(gameType-1)]==1){
                        stage=2+5*(gameType-1);
                        setScene(SCENE_DIALOGUE);
                     }
                     break;
                  case 3:
                     if(flags[3+5*(gameType-1)]==1){
                        stage=3+5*(gameType-1);
                        setScene(SCENE_DIALOGUE);
                     }
                     break;
                  case 4:
                     if(flags[4+5*(gameType-1)]==1){
                        stage=4+5*(gameType-1);
                        setScene(SCENE_DIALOGUE);
                     }
                     break;
               }
            }


            // The character cursor stops at 0 and 4 rather than wrapping.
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
            // The left soft key goes back to the story while its pause menu is open, and to help
            // otherwise.
            if(keyCode==-6){
               if(gameOverFlag){
                  setScene(STORY_SHOP);
               }
               else{
                  setScene(SCENE_HELP);
               }
               return;
            }
            if(getGameAction(keyCode)==Canvas.LEFT){
               // bestScore 0 means sound is on and 1 means it is off.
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

         case 10: case SCENE_SETTINGS: {
            // The dialog sees every key before the -7 check.
            if(this.dialog!=null)   this.dialog.handleKey(keyCode);
            if(keyCode==-7){
               if(gameOverFlag){
                  setScene(STORY_SHOP);
                  return;
               }
               setScene(SCENE_HELP);
               return;
            }
            break;
         }

         case SCENE_HIGHSCORE: {
            // After leaving for the main menu, the key is still passed to the dialog if one
            // exists.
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

                  // Prices are indexed by bonusIndex in 0..4. For example, index 2 costs 9. A
                  // short balance sets fieldX to 1, and FIRE does nothing more while fieldX is not
                  // 0.
                  final byte[] used={3,6,9,15,20};
                  if (gold<used[bonusIndex]) {
                     fieldX=1;

                  } 

                  else {
                     // The new balance is saved before leaving for scene 26.
                     gold-=used[bonusIndex];
                     saveCounter(gold);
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
               // Entry 0 opens scene 10, entry 1 opens settings and entry 2 opens scene 9.
               switch (pageIndex) {
                  case 0:{
                     setScene((byte)10);
                     break;
                  }
                  case 1:{
                     setScene(SCENE_SETTINGS);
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
               // Moving between the two positions also sets confirmed. The dialog still receives
               // the key afterward.
               if (this.cursorC==1) {
                  this.cursorC--;
                  confirmed=true;
               }
            }
            else if(getGameAction(keyCode)==Canvas.RIGHT){
               if (this.cursorC==0) {
                  this.cursorC++;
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
}
