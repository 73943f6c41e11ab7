import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class CardGameCanvas extends Canvas implements Runnable {

    public byte phase                 = 1;
    public Font font                  = Font.getFont(0, 0, Font.SIZE_SMALL);
    public int fontHeight             = font.getHeight();
    public RPmidlet midlet;
    public OptionMenu dialog;
    public Image images[];
    public byte cardCount2            = 43;
    public Image[] images2;
    public byte cardOffsetX           = 40;
    public TextPager firstMenuItem;
    public TextPager player;
    public NameInputForm helper       = new NameInputForm(this);
    public int level;
    public int mode;
    public int stage                  = 2;
    public int commandCode;
    public int xn;
    public int count;
    public String blankA              = " ";
    public String blankB              = " ";
    /**
     * Entries 0 to 11 are grid card positions; several draws read 20 entries.
     */
    public short slot1[][];
    public byte slotIndex;
    public byte suitIndex             = 0;
    public byte rankIndex             = 1;
    public Random rand                = new Random();
    public int displayValue;
    public boolean flag               = true;
    public int step                   = 0;
    public int[][][] tx;
    public int cols,rows;
    public int moveState              = 0;
    public int prevState              = 0;
    public int sideIndex;
    public int comboA                 = 0;
    public int comboB                 = 0;
    public int inputKey;
    public boolean isCombo            = false;
    public int selectIndex;
    public boolean doneFlag;
    /**
     * 99 means no cell is picked; the grid highlights only indices 0 to 11.
     */
    public byte[] endSlot             = {99,99,99,99,99,99,99};
    public byte[] cardOrder;
    public int number2                = 0;
    public int number3                = 0;
    public int[] guardSlot            = new int[12];
    public int selectNum              = 0;

//--------------------------------------------------------
    private void paintDealAnimation(Graphics g) {
		if(step<tx[0].length) {
	 		for(int i=0;i<12;++i) {
		 		drawCard(g,guardSlot[i],tx[i][step][0],tx[i][step][1],1);
	  		}
	  		// On the last frame of the deal, the order is shuffled and number3 gets a value from 1
	  		// to 10 that differs from number2.
	  		if(step==tx[0].length-1) {
	    			number2 = shuffleDeckOrder();
	    			// pick a different random number from 1 to 10
	    			do{
	     				number3 = Math.abs(rand.nextInt())%10+1;
	    			} while(number3==number2);
	  		}
		}
		else if(step<tx[0].length+6) { drawDeck(g,step-tx[0].length); }
		else if(step<tx[0].length+12){ drawDeck(g,step-tx[0].length-6); }
	    else if(step>=tx[0].length+18){
	      // The deal paths are replayed backwards: the index 2L+17-step runs from L-1 down to 0,
	      // where L is tx[0].length.
	      if(step<tx[0].length*2+18) {
	    		for(int i=0;i<12;++i) {
		   		drawCard(g,guardSlot[i],tx[i][tx[0].length*2+18-1-step][0],tx[i][tx[0].length*2+18-1-step][1],1);
	    		}
	        }
	        else {
	    		for(int i=0;i<12;++i) {
		   		// After the deal the cards sit in 4 columns by 3 rows; card 5 is at (64, 66).
		   		drawCard(g,guardSlot[i],5+(i%4)*59,5+(i/4)*61,1);
	    		}
	        }
	    }
	    else { 
	    	// number3 is set to 11 on every frame of the third deck pass.
	    	number3 = 11; 
	    	drawDeck(g,step-tx[0].length-12); 
	    }
	    step++;
//--------------------------------------------------------
    }

//---------------------------- show stage inform
    private void paintStageInfo(Graphics g) {
    	if (xn < 10) {
    		// The row slides in from the right; at xn 9 its left edge is 33, then it is fixed at
    		// 10.
    		for (int i = 0; i < 20; i++) { drawAt(g, 9 * i + (240 - 23 * xn), 149); }
          	xn++;
        } else {
            xn++;
            // level advances only when xn reaches 12. xn keeps counting past 12, so this fires
            // once.
            if (xn == 12) { level++; flag = true; }
    	    for (int i = 0; i < 20; i++) { drawAt(g, 9 * i + 10, 149); }
        }
    }
    
//---------------------------- show soloAtLeft
    private void paintSoloAtLeft(Graphics g) {
    	if (xn < 10) {
    		// At xn 9 the card's x is 29; from xn 10 it is fixed at 39.
    		drawCard2(g, 1, 1, -43 + 8 * xn , 89);
    	    xn++;
    	} else {
    		xn++;
    	    if (xn == 12) { level++; flag = true; }
    	    drawCard2(g, 1, 1, 39, 89);
    	}
    	for (int i = 0; i < 20; i++) { drawAt(g,slot1[i][0], slot1[i][1]); }
    }
    
//---------------------------- show soloAtRight
    private void paintSoloAtRight(Graphics g) {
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
    	// The start position is captured on the first frame, before slot1 is overwritten. cols and
    	// rows are reused to hold it, so this method must be entered with xn at 0.
    	if (xn == 0) {
        	cols = slot1[slotIndex][0];
            rows = slot1[slotIndex][1];
        }
        if (xn < 10) {
           // The multiplication comes before the divide so that small steps are not lost. Starting
           // from x 0: at xn 5, 0 + 158*5/10 = 79.
           slot1[slotIndex][0] =  (short)(cols + (158 - cols) * xn / 10);
           slot1[slotIndex][1] =  (short)(rows + (89 - rows) * xn / 10);
           xn++;
        } else if (xn < 15) {
    	   // The card is held at the target for frames 10-14, then shown face up from frame 15;
    	   // level advances at frame 20.
    	   slot1[slotIndex][0] =  158;
           slot1[slotIndex][1] =  89;
           xn++;
        } else {
           xn++;
           if (xn == 20) { level++; flag = true; }
        }
    }

//---------------------------- show soloWhich
    private void paintSoloWhich(Graphics g) {
       int layout[][] = {{39,89},{158,89}};
	   count++;
	   drawImageAt(g, images[35], 120, 67, 17);
       if (inputKey == 0 ) {
    	 drawAt(g, slot1[0][0], slot1[0][1]);
    	 drawAt(g, slot1[1][0], slot1[1][1]);
           
       } else {

       // The selectIndex for each key depends on sideIndex because the cards may have changed
       // sides: for side 0, keys 1,2,3,4 give 1,2,4,3; for side 1 they give 3,4,2,1.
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
       if (stage == 3) {
           if (isCombo) {
    	// isCombo is cleared with the jump so one key event advances level only once; selectIndex
    	// 1 to 4 jumps level by 1, 5, 9 or 13.
    	if (selectIndex  == 1) {
               level++;
               flag = true;
               isCombo = false;
               blankB = "对";
           } else if (selectIndex  == 2) {
               level += 5;
               flag = true;
               isCombo = false;
               blankB = "错";
           } else if (selectIndex  == 3) {
               level += 9;
               flag = true;
               isCombo = false;
               blankB = "对";
           } else if (selectIndex  == 4) {
               level += 13;
               flag = true;
               isCombo = false;
               blankB = "错";
           }
       } 
       } else if (stage == 8) {
           if (isCombo) {
               log("next move");
               level++;
               flag = true;
               isCombo = false;
           }
       }
       }
       // moveState runs 1 (20-frame start), 2 (looping 8-frame circuit), 5 (20-frame stop pass), 6
       // (stopped). A stop is only taken when xn is 0, so the cards are at their start positions
       // when it begins.
       if ((prevState > 0)&&((moveState==0)||(moveState==6)) ) {
           moveState = 1;   //start
       } else if ((prevState==0)&&(moveState !=0)&&(xn == 0)&&(moveState !=6)) {
           moveState = 5;   //stop
           
           log("Stop!!!!!!!!!!!!!!");
       }
       // Once started, these counters count up by one every frame.
       if (comboA > 0) {
           comboA++;
           
       }
       if (comboB > 0) {
           comboB++;
           
       }
       if (moveState == 1) {
           int mv[] = {18, 16, 12, 8, 6};
           if (xn < 5) {
               // Each 20-frame pass moves every card through four quarters of 60 px (18+16+12+8+6)
               // and brings it back to its start; the two cards always move in opposite
               // directions.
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
             
           // Two 20+40 steps per quarter keep the same 60 px quarters as the start pass, so this
           // loop also returns to the start every 8 frames.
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
           // The side is drawn once, at frame 5 of the stop pass. With sideIndex 0 the full pass
           // returns both cards to where they began; with sideIndex 1 it ends after 10 frames,
           // when each card has moved 120 px across and 0 vertically, so they have changed sides.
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
               // xn is not reset on this path and stays at 10 in state 6.
               if(xn >= 10) {
                   moveState = 6;
               }
           }
           }
       } else if (moveState == 6) {
           if (commandCode ==28 && mode ==2) {
               log("ｍｏｖｅ　ｔｏ　ｎｅｘｔ");
               level++;
               flag = true;
           } else if (commandCode ==29 && mode ==2) {
       drawImageAt(g, images[36], 46, 149, 20);
       drawImageAt(g, images[36], 167, 149, 20);
           } 
       }
    }

//---------------------- show before choose
    private void paintBeforeChoose(Graphics g) {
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
       // This branch runs on one frame only, since xn moves past 5. The jump is 14, 10, 6 or 1 by
       // selectIndex, plus 1 more when the key was 2 or 4.
       if ((inputKey == 2)||(inputKey == 4)) {
         doneFlag = true;
       } else { doneFlag = false; } 
         if (selectIndex == 1) {
       level += 14;
       if (doneFlag) { level++; } 
       flag = true;
         } else if (selectIndex == 2) {
       level += 10; 
       if (doneFlag) { level++; } 
       flag = true;
         } else if (selectIndex == 3) {
       level += 6;
       if (doneFlag) { level++; } 
       flag = true;
         } else if (selectIndex == 4) {
       level += 1;
       if (doneFlag) { level++; } 
       flag = true;
         }
   } else {
       drawAt(g, layout[0][0], layout[0][1]);
       drawAt(g, layout[1][0], layout[1][1]);
   }
    }

 //---------------------- choose
    private void paintChoose(Graphics g) {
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
  // With doneFlag set, keys 2 and 4 advance level by 1 without showing a card; the other keys show
  // one and advance by 2. Without doneFlag the key pairs are reversed.
  if (doneFlag) {
     if((inputKey == 2) || (inputKey == 4) ) {
        if (isCombo) {
           level++;
           flag = true;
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
         flag = true;
         isCombo = false;
     }
    }
   } else {
     if ((inputKey == 1)||(inputKey == 3)) {
        if (isCombo) {
           level++;
           flag = true;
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
         flag = true;
         isCombo = false;
        }
     }
   }
    }
 
 //---------------------- slide in the card grid
    private void paintGridSlideIn(Graphics g) {
       if (xn < 10) {
           // At xn 9 the grid's left edge is -13; from xn 10 it is drawn at slot1 positions.
           drawCardGrid(g, -175 + 18 * xn, 15, 1, 99);
           xn++;
       } else {
           drawCardGrid(g, 5, 15, 2, 99);
           xn++;
           if (xn == 12) { level++; flag = true; }
       }
   }

 //---------------------- wait for pick
    private void paintWaitForPick(Graphics g) {
       drawCardGrid(g, 5, 15, 2, endSlot[0]);
       // The cursor is placed by column selectNum%3 and row selectNum/3; selectNum 4 puts it at
       // (61, 59).
       drawImageAt(g, images[40], (selectNum %3) * 59 + 2,(selectNum/3) * 47 + 12, 20);
   }
   
 //---------------------- sequance1
    private void paintSequence(Graphics g) {
       drawCardGrid(g, 5, 15, 2, selectNum);
       drawImageAt(g, images[40], (selectNum %3) * 59 + 2,(selectNum/3) * 47 + 12, 20);
       drawImageAt(g, images[41], 7,202, 20);
       drawNumber(g,images[9],displayValue,102 ,202);
       
       int z = 0;
       // commandCode picks the first of five cardOrder entries to list: 37 gives 0, 39 gives 2, 41
       // gives 5, 43 and 45 give 7. So cardOrder must hold at least 12 entries.
       if (commandCode == 37) { z = 0; }
       else if (commandCode == 39) {  z= 2;}
       else if (commandCode == 41) {  z= 5;}
       else if (commandCode == 43) {  z= 7;}
       else if (commandCode == 45) {  z= 7;}
       // Any other code draws only the grid and the counter.
       if (!((commandCode == 37) ||( commandCode == 39) ||( commandCode == 41)||( commandCode == 43)||( commandCode == 45))) { return; }
        drawImageAt(g, images[39], 184,15, 20);
        for (int i=0+z;i<5+z;++i) {
	       if (cardOrder[i] < 10) {
       drawNumber(g,images[9],cardOrder[i],202,22 + 26 * (i-z));
	       } else {
        drawNumber(g,images[9],cardOrder[i],208,22 + 26 * (i-z));
	       }
	}
    }

//---------------------- sequance2
    private void paintSequenceStart(Graphics g) {
       drawCardGrid(g, 5, 15, 2, selectNum);
       drawImageAt(g, images[40], (selectNum %3) * 59 + 2,(selectNum/3) * 47 + 12, 20);
       ++xn;
       // level advances once, at frame 10.
       if (xn == 10) { level++; flag = true; }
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
   private void paintSequenceScroll(Graphics g, int[] s, int z, int zz) {
	   drawCardGrid(g, 5, 15, 2, selectNum);
	   drawImageAt(g, images[40], (selectNum %3) * 59 + 2,(selectNum/3) * 47 + 12, 20);
           
	    for (int i= 0; i < s.length ;++i) {
	    	if (i == s.length-1) {
	    		// cardOrder holds 1-based card numbers, hence the -1 to index slot1. Each listed
	    		// card moves 10 px right and 10 px up per frame until its y is -50 or less.
	    		if (slot1[cardOrder[s[i]] -1][1] > -50) {
	    			slot1[cardOrder[s[i]] -1][0] += 10;
	    			slot1[cardOrder[s[i]] -1][1] -= 10;
	    		} else if (isCombo){
	    			level++; 
	    			flag = true;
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
                // The list scrolls one row every 5 frames, up to zz rows. With z=0 and zz=2, after
                // 10 frames it shows cardOrder[2..6]. cardOrder needs at least z+zz+5 entries.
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
    * o 1 draws a 3-column by 4-row grid from x,y with 59 by 47 cells. o 2 draws it at slot1
    * positions and highlights cell k. Cells are numbered 1 to 12, and one- and two-digit numbers
    * use different offsets.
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
    	  			// k 99 matches no cell, so nothing is highlighted.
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
   

}
