import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Canvas for the card game, holding scene state, high-score records, image caches and the card
 * animations.
 */
public final class CardGameCanvas extends Canvas implements Runnable {

	public byte phase = 1;

	public Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	

	public int fontHeight = this.font.getHeight();
	  public RPmidlet midlet;

	  
	  
	  public Background background1;
	  
	  public Image[] images;

	  public byte cardCount2 = 43;


	 
	public Image[] images2;


	public byte cardOffsetX = 40;

	public TextPager player;
	public NameInputForm helper = new NameInputForm(this);
	private static final String SAVE_NAME = "hiscoremagic";
	public int animFrame;
	public int level;
	public int mode;
	public int cursorY;
	public int elapsed;
	public int gold;
	public int stage = 2;
	public int animFrame2;
	public int endX;
	public SpriteAtlas buttonDown;
	public SpriteAtlas expressionData;
	public Image backBuffer;
	public Graphics backGraphics;
	public String playerName = "null";
	public int cardCount;
	
	public short[][] slotPositions;
	public byte slotIndex;
	public byte[] choices2;
	public boolean locked;
	public int[][] firstPath;
	public boolean confirmed = false;
	public int answer;
	public int cursor = 0;
	public int bestScore;
	public int gameType;
	public byte[] flags = new byte[10];
	public int[] choiceNumbers = new int[5];
	public boolean soundOn = true;
	public static String basePath = "";

	public boolean needsRedraw = true;


	public byte cursorC = 0;
	public byte cursor2;

	public int[][] cardFaces;
	public int[][] cardStates;
	public int countP;
	public byte[] bytesBr;
	public int selectedSlot = 0;
	public byte needsUpdate = 0;
	public boolean needsRefresh = false;

	private void setupGrid() {
		countP = 0;
		
		bytesBr = new byte[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15 };
		bytesBr = shuffleBytes(bytesBr);
		for(int i = 0;i<16;i++) {
			System.out.print("jdoe:"+bytesBr[i]);
		}
		// Each of 0 to 15 appears once, so with g 0 the faces are a permutation of s to s + 15.
		int[][] arr = { { 5, 7, 4, 6 }, 
						{ 13, 15, 12, 14 }, 
						{ 1, 3, 0, 2 }, 
						{ 9, 11, 8, 10 }, };

		cardFaces = new int[][] { new int[4], new int[4], new int[4], new int[4] };
		cardStates = new int[][] { new int[4], new int[4], new int[4], new int[4] };
		// s is the offset added to every face, and g is how many rows get one more. With answer
		// 37, s is 1 and g is 3, so rows 0, 1 and 3 become arr + 2 and row 2 becomes arr + 1.
		// Below 30 the remainder is negative, no branch matches and every face stays 0.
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

	// Draws the number right-aligned at x, one digit per tenth of the strip image.
	private void drawNumber(Graphics g, Image img,int num, int x, int y) {
	    int w1=img.getWidth()/10,h1= img.getHeight();   
	  
	    String strNum = new StringBuffer().append(num).toString(); 
	    // num must not be negative, since a minus sign would make parseInt throw. Digits go right
	    // to left: with 8-pixel columns, 305 puts 5 at x, 0 at x - 8 and 3 at x - 16.
	    for(int i=strNum.length(); i>0; i--) {
	        int j = Integer.parseInt(new StringBuffer().append(strNum.charAt(i-1)).toString());
	        drawImageColumn(g,img,j,10,0, x-(strNum.length()-i)*w1, y,Graphics.TOP|Graphics.LEFT);
	    }
	}
	
	private void paintPhase(Graphics g) {
		drawImageAt(g, this.images[1], 0, 320, 36);

		// State 7 resolves to 1 or 3 from cursor2 before drawing. Any other cursor2 leaves it at
		// 7, which draws only the background.
		if(elapsed == 7) {

			
			if(cursor2 == 0) {
				elapsed = 1;
				
			}else if(cursor2 == 1) {
				elapsed = 3;
			}
		}
		if (this.elapsed == 1) {
			// The finished pose applies when the pager has finished in mode 1, or always in mode
			// 2. Each finished row is its normal row plus 6.
			if ((this.player.finished && this.mode == 1) || this.mode ==2) {
				
				int curA = this.expressionData.getPointX(6, this.animFrame2);

				this.expressionData.drawFrame(g, this.images[8], 100, 100, false, false,curA);

				advanceFrame(24, true);
				
			} else {
				int curA = this.expressionData.getPointX(0, this.animFrame2);

				this.expressionData.drawFrame(g, this.images[8], 100, 100, false, false, curA);

				advanceFrame(24, true);
			}
			return;
		} else if (this.elapsed == 2) {
			// When finished, states 2 and 3 freeze on frame 0 and skip the frame step.
			if ((this.player.finished && this.mode == 1) || this.mode ==2) {
				int curA = this.expressionData.getPointX(7, 0);

				this.expressionData.drawFrame(g, this.images[8], 100, 100, false, false,curA);
				
				return;
			}

			int curA = this.expressionData.getPointX(1, this.animFrame2);

			this.expressionData.drawFrame(g, this.images[8], 100, 100, false, false,curA);
		} else if (this.elapsed == 3) {
			if ((this.player.finished && this.mode == 1) || this.mode ==2) {

				int curA = this.expressionData.getPointX(8, 0);

				this.expressionData.drawFrame(g, this.images[8], 100, 100, false, false,curA);
				
				return;
			}

			int curA = this.expressionData.getPointX(2, this.animFrame2);

			this.expressionData.drawFrame(g, this.images[8], 100, 100, false, false,curA);
		} else if (this.elapsed == 4) {
			if ((this.player.finished && this.mode == 1) || this.mode ==2) {
				int curA = this.expressionData.getPointX(9, 0);

				this.expressionData.drawFrame(g, this.images[8], 100, 100, false, false,curA);
			} else {
				
				int curA = this.expressionData.getPointX(3, this.animFrame2);

				this.expressionData.drawFrame(g, this.images[8], 100, 100, false, false,curA);
			}
			advanceFrame(4, true);
			return;
		} else if (this.elapsed == 5) {
			if ((this.player.finished && this.mode == 1) || this.mode ==2) {
				int curA = this.expressionData.getPointX(10, 0);

				this.expressionData.drawFrame(g, this.images[8], 100, 100, false, false,curA);
			} else {
				int curA = this.expressionData.getPointX(4, this.animFrame2);

				this.expressionData.drawFrame(g, this.images[8], 100, 100, false, false,curA);
			}
			advanceFrame(4, true);
			return;
		} else if (this.elapsed == 6) {
			if ((this.player.finished && this.mode == 1) || this.mode ==2) {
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
	

	/**
	 * animFrame2 cycles from 0 to spA - 1; with next false it holds once it reaches the end. It is
	 * shared across states, so a value left at 23 by the 24-frame loop resets to 0 on the next
	 * 4-frame step.
	 */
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
		if(mode==2) {
			// Highlight cells are 59 by 61 pixels, four per row, so slot 6 goes to x 120, y 63.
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
		// These are start positions for up to 12 cards, 16 pixels apart on y 44; a cardCount above
		// 12 runs past this array. choices2 must hold five indexes below cardCount.
		short[][] posModule = new short[12][2];
		for(int i = 0; i<cardCount;i++) {
			posModule[i][0] = (short)(2+16 * i);
			posModule[i][1] = 44;
		}
		for(int i = 0;i<cardCount;i++) {
			// Once locked, the five chosen cards show their faces from firstPath in pick order,
			// and every other card shows the back image.
			if(locked) {
				if(i==choices2[0]) {
					drawCard2(g, firstPath[0][0], firstPath[0][1],slotPositions[i][0], slotPositions[i][1]);
					continue;
				}else if(i==choices2[1]) {
					drawCard2(g, firstPath[1][0], firstPath[1][1],slotPositions[i][0], slotPositions[i][1]);
					continue;
				}else if(i==choices2[2]) {
					drawCard2(g, firstPath[2][0], firstPath[2][1],slotPositions[i][0], slotPositions[i][1]);
					continue;
				}else if(i==choices2[3]) {
					drawCard2(g, firstPath[3][0], firstPath[3][1],slotPositions[i][0], slotPositions[i][1]);
					continue;
				}else if(i==choices2[4]) {
					drawCard2(g, firstPath[4][0], firstPath[4][1],slotPositions[i][0], slotPositions[i][1]);
					continue;
				}
			}

			drawAt(g, slotPositions[i][0], slotPositions[i][1]);
		}
		// Moves the current card from its row position to its slot over ten steps.
		if(endX!=0) {
			// This is a linear step from the card's row position toward its slot, and integer
			// division truncates toward zero. If card 3 starts at x 50 and slot 0 targets 14, then
			// at endX 5 x is (14 - 50) * 5 / 10 + 50 = 32.
			if(endX >0 && endX <10) {
				slotPositions[choices2[slotIndex]][0] = (short)((array[slotIndex][0] - posModule[choices2[slotIndex]][0])*endX/10 + posModule[choices2[slotIndex]][0]);
				slotPositions[choices2[slotIndex]][1] = (short)((array[slotIndex][1] - posModule[choices2[slotIndex]][1])*endX/10 + posModule[choices2[slotIndex]][1]);
				endX++;
			}else if(endX ==10) {
				slotPositions[choices2[slotIndex]][0] = array[slotIndex][0];
				slotPositions[choices2[slotIndex]][1] = array[slotIndex][1];
				if(slotIndex <4) {
					slotIndex++;
				}else {
					locked = true;
				}
				endX = 0;
			}
			// This sits inside the endX test, so level rises only when a step runs while locked,
			// which is the frame the fifth card lands.
			if(locked) {
				this.level++;
				needsRedraw = true;
			}
		}
	}

	private void createBuffer(int width, int height) {
		// Dropping the old buffer before allocating lets it be collected, so both images need not
		// be held at once.
		this.backBuffer = null;
		this.backBuffer = Image.createImage(width, height);
		this.backGraphics = this.backBuffer.getGraphics();
	}


	private void paintTiles(Graphics g) {
		
		// Stages 0 to 9 pair off five apart onto one tile image each. 80-pixel tiles in 3 columns
		// by 4 rows cover 240 by 320, while stage 10 draws 4 columns. Anchor 20 is TOP|LEFT.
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
		  
		  if(phase!=5){
					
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
				// This clears the first 43 entries, so images needs at least that length.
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
	 
	  public byte[] bufferA =new byte[1]; 
	  public byte[] bufferB =new byte[1];

	  // Picks the tile images the current phase needs and loads the missing ones.
	  private void loadSceneImages() {	  
		  
		  // On entry bufferB takes the previous phase's list. Phases with no case keep that list
		  // and only reload what is missing.
		  bufferB = bufferA;
		  switch (phase) {
		  
		  case 4:
			  // The unset element stays zero, so this list is tiles 0, 1 and 2.
			  bufferA =new byte[3];
			  bufferA[1] = (byte)1;
			  bufferA[2] = (byte)2;
			 
			  break;
		  case 5:     
			  // Phase 5 drops every tile first and phase 7 drops every sprite, so those scenes
			  // reload from a cleared cache.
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
		  // After loading, bufferB names the current list, which freeTiles releases unless the
		  // phase is 5.
		  bufferB = bufferA;
		 
	  }

	  private void loadTile(int index) {
		  // Indexes of 40 or more are ignored. Names are padded to two digits, so 7 loads
		  // "/gm_07.png" and 12 loads "/gm_12.png"; a failed load leaves the entry null.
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
		  // This uses the same two-digit naming as loadTile with the "ga" prefix, but with no
		  // upper bound on index.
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

	/**
	 * Record IDs in a new store start at 1, so this lays out the fixed IDs the other methods use.
	 * Record 1 holds the name in writeUTF form, 2 holds "1", 3 to 11 hold "0" and 12 holds "10".
	 * If the store already has records, the new ones get later IDs and this layout no longer
	 * matches.
	 */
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
			// In game type 2, record 12 gets gold + 1 before the field is bumped, so a store
			// failure leaves gold unchanged.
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
				// The name is written with writeUTF so loadRecords can read it back from record 1
				// with readUTF.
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

	private static void saveCounter(int value) {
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
			
			// Records 2 to 11 each give one flag as their last decimal digit. Records 7 to 11 also
			// give choiceNumbers from the remaining digits, so "35" yields flag 5 and choice 3.
			// Every record must hold decimal integer text, since a NumberFormatException is not
			// caught here.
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
		// The shift binds after the subtraction, so y is (320 - height) / 2; a 100-pixel-high
		// image lands at y 110. Anchor 17 is TOP|HCENTER about x 120.
		graphics.drawImage(image, 120, 320 - image.getHeight() >> 1, 17);
	}

	private void drawCard2(Graphics graphics, int i, int cardD, int x, int y) {
		// Frames run 13 per group and cardD counts from 1, so i 2 with cardD 5 picks frame 30.
		int curA = this.buttonDown.getPointX(0, cardD + 13 * i-1);

		this.buttonDown.drawFrame(graphics, this.images[7], x, y, false, false, curA);
	}

	private void drawAt(Graphics graphics, int x, int y) {
		drawImageAt(graphics,images[6],x,y,20);
	}
	private static void log(String msg) {
		System.out.println(msg);
	}

	
	  public final void setScene(byte info){
		  
		 
		  // Each scene change restarts animFrame and flags a refresh. Scenes 9, 6 and 26 also
		  // reset their own selection state.
		  phase=info;
		  animFrame=0;
		  confirmed =true;
		  if(info==9) {
			  if(soundOn) {
				  bestScore = 0;
			  }else {
				  bestScore = 1;
			  }
		  }else if(info==6) {
			  cursor = 0;
		  }else if(info==26) {
			  cursorC = 0;
		  }
			
		  
		  needsUpdate=1;

		  needsRefresh=true;
	  }
	  
	 
}
