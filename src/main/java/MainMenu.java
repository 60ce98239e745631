/*
 * Runs the game's title-screen menu on a canvas: a one-line main menu at the bottom, cycled with
 * LEFT/RIGHT, and a panel above it showing options, on/off sub-choices, high scores, instructions
 * or about text. keyPressed dispatches each key by activeMenu to an actions handler, which updates
 * items, mainIndex, firstDrawnItem and selectedItem; paint then draws from those same fields. save
 * and load keep the settings, the continue flag, the game state and a six-entry high-score table
 * in one record. Until load or setHighscores runs, highscoresItems holds only nulls. Setting
 * changes are pushed to the Jajka midlet, which also starts or resumes the game.
 */
import breakpoint.canvas.BreakpointCanvas;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;
import javax.microedition.rms.RecordStoreNotOpenException;

public class MainMenu extends BreakpointCanvas {
	
	/**
	 * Size of the high-score table; hsNicks, hsPoints and highscoresItems all have this length,
	 * and save and load read and write exactly this many entries.
	 */
	private final int HIGHSCORES_NO = 6; 
     

	// Napisy
	private final String 	BACK = "Возврат";
	private final String 	MAIN_CONTINUE = "Продолжи",
					MAIN_NEW_GAME = "Новая игра",
					MAIN_HIGH_SCORES = "Самый хороший",
					MAIN_INSTRUCTIONS = "Инструкции",
					MAIN_OPTIONS = "Варианты",
					MAIN_ABOUT = "Авторы",
					MAIN_EXIT = "Закончи";
	
	private final String		OPTIONS_SOUND = "Звук",
					OPTIONS_ON = "Включи",
					OPTIONS_OFF = "Выключи";
	
	private final String 	INSTRUCTIONS_TEXT = "Поиграй еще раз в эту игру! " +
						"Большое возвращение «Ну, погоди!» " +
						"Помоги волку ловить яйца. " +
						"Кажется просто? Но помни, что яиц будет " +
						"все больше и больше, а Ты можешь " +
						"уронить только три из\nних";

	private final String		ABOUT_TEXT = "Произведено:\n" +
						"SampleSoft\nwww.samplesoft.example\n" +
						"\nВсе\nправа\nзащищены";
						
	private final String 	OPTIONS_COLOR = "цвет";


	
	
	/*** MENUS ***/
	private final int 	MENU_NONE = 0, 	// in Game

					// main menu items
					MENU_OPTIONS = 1,
					MENU_HIGH_SCORES = 2,
					MENU_INSTRUCTIONS = 3,
					MENU_ABOUT = 4,
						
					// options menu items
					MENU_OPTIONS_SOUND = 20,
					MENU_OPTIONS_VIBRA = 21,
					MENU_OPTIONS_COLOR = 22,
					MENU_OPTIONS_LEVEL = 23;

	/**
	 * The 0xDD alpha byte on the two panel colours only takes effect through the DirectGraphics
	 * ARGB calls in paintActiveMenu.
	 */
	private final int 	RECT_COLOR = 0xDD717268,
						RECT_FILL_COLOR = 0xDD909184,	
						ACTIVE_RECT_COLOR = 0x3C3D36,
						FONT_COLOR = 0xFF000000,
						FONT_SELECTED_COLOR = 0xFFFF0000,
						LINES_SPACING = 0;

	/**
	 * The sound, vibra and colour indexes use 0 for the "on" row and 1 for the "off" row of the
	 * sub-menus. active is the row highlighted while a sub-menu is open, and it is only copied
	 * back into the setting when Back is chosen.
	 */
	private int active, activeSoundItem, activeVibraItem, activeLevelItem, activeColorItem;
	private String[] items, mainItems, optionsItems, optionsSoundItems, optionsVibraItems, optionsColorItems,
				optionsLevelItems, highscoresItems, instructionsItems, aboutItems;

	/**
	 * hsPoints is kept in descending order by setHighscores, and hsNicks[i] belongs to
	 * hsPoints[i].
	 */
	private String[] hsNicks;
	private int[] hsPoints;
	private int hsNewIndex;
	private boolean isActiveThread, movingCloser;
	private final int SELECTORS_MAX_OFFSET = 5;	// selector strzalki
	private final int SLEEP_TIME = 100;			// watek
	private int selectorsOffset;	// miedzy strzalkami
	private Jajka midlet;
	/**
	 * selectedItem is a row within the visible window, so the list position is firstDrawnItem +
	 * selectedItem. numDrawnItems is how many rows fit above divPoint, the y where the main menu
	 * line starts.
	 */
	private int numDrawnItems, firstDrawnItem, fontHeight, divPoint;
	/**
	 * mainIndex indexes mainItems (0 continue to 6 exit), while activeMenu holds one of the MENU_
	 * values. The firstDrawnOptionsItem and selectedOptionsItem pair saves the options cursor
	 * while a sub-menu is open.
	 */
	private int lastAction, activeMenu, mainIndex, selectedItem, firstDrawnOptionsItem, 
				selectedOptionsItem;
	

	/*** IMAGES ***/
	private Image background;
	private Image[] arrows;
	
	// flags	
	private boolean isContinue, isSelector, isActive, isNewHighscore;
	/**
	 * While this is true, paint draws only the background, and the first key press just reveals
	 * the menu.
	 */
	private boolean firstPaint = true;
	/**
	 * Set when a game is started, so that keys pressed before the screen changes are ignored;
	 * showNotify clears it.
	 */
	private boolean keyLock = false;
	
	public MainMenu(Jajka midlet) {
		try {
			arrows = new Image[] { Image.createImage("/ruskie/arrow_left.png"), 
				Image.createImage("/ruskie/arrow_right.png"), 
				Image.createImage("/ruskie/arrows_none.png"), 
				Image.createImage("/ruskie/arrows_up_down.png"), 
				Image.createImage("/ruskie/arrows_up.png"), 
				Image.createImage("/ruskie/arrows_down.png") };
			background = Image.createImage("/ruskie/title.png");

		} catch (IOException e) {
			System.out.println("nie udalo sie zaladowac obrazkow menu");
		}
		mainItems = new String[] { MAIN_CONTINUE,
									MAIN_NEW_GAME,
									MAIN_OPTIONS,
									MAIN_HIGH_SCORES,
									MAIN_INSTRUCTIONS,
									MAIN_ABOUT,
									MAIN_EXIT };

		optionsItems = new String[] {	OPTIONS_SOUND, 
									OPTIONS_COLOR,
											 BACK};
		optionsSoundItems = new String[] { OPTIONS_ON,
			OPTIONS_OFF, BACK };
		optionsColorItems = new String[] { OPTIONS_ON, 
			OPTIONS_OFF, BACK };
		this.midlet = midlet;
		// Layout follows the font height. For example, with fontHeight 12, divPoint is MY-14, and
		// the rows are (divPoint-1-arrowHeight)/12 rounded down.
		fontHeight = Jajka.font.getHeight();
		divPoint = MY - fontHeight - 2;
		numDrawnItems = (divPoint - 1 - arrows[2].getHeight()) / (fontHeight + LINES_SPACING);

		// Wraps both texts once here, so paint only draws ready-made lines.
		aboutItems = stringToArray(ABOUT_TEXT);
		instructionsItems = stringToArray(INSTRUCTIONS_TEXT);
		
		/*** HIGHSCORES ***/
		hsNicks = new String[HIGHSCORES_NO];
		hsPoints = new int[HIGHSCORES_NO];

		highscoresItems = new String[HIGHSCORES_NO];
	}
	
	
	/*** SETTINGS, "INTERFACE" ***/
	public boolean getSound() {
		// Row 0 of the on/off sub-menu means on.
		return (activeSoundItem == 0 ? true : false);
	}
	public boolean getVibra() {
		return (activeVibraItem == 0 ? true : false);
	}
	public boolean getColor() {
		return (activeColorItem == 0 ? true : false);
	}
	public void setSound(boolean isOn) {
		activeSoundItem = (isOn ? 0 : 1);
	}
	public void setVibra(boolean isOn) {
		activeVibraItem = (isOn ? 0 : 1);
	}
	public void setColor(boolean isOn) {
		activeColorItem = (isOn ? 0 : 1);
		// Forwards the new colour setting to the midlet right away, whereas sound is only
		// forwarded by hideNotify and load.
		midlet.setColor(getColor());
	}
	public void setHighscores(String name, int points) {

		// Finds the first entry that is not greater than points. For example, with
		// [500,400,300,200,100,0], inserting 250 gives i=3. The entries at 3..4 then move to 4..5,
		// so 0 drops off, and 250 goes in at 3.
		int i = 0;
		while(i<HIGHSCORES_NO && hsPoints[i]>points) i++;

		// i equals HIGHSCORES_NO when every stored score is higher, and then nothing changes.
		if(i!=HIGHSCORES_NO) {
			// An equal score does not shift the table. It overwrites the name at that position, so
			// inserting 300 above only renames entry 2.
			if(hsPoints[i]!=points) // shift
				for(int j=HIGHSCORES_NO-2; j>=i; j--) {
					hsNicks[j+1] = hsNicks[j];
					hsPoints[j+1] = hsPoints[j];
				}
			hsNicks[i] = name;
			hsPoints[i] = points;
			// Makes the next setContinue open the high-score panel straight away.
			isNewHighscore = true;
		}
		
		prepareHighscoresItems();
	}
	public boolean getContinue() {
		return isContinue;
	}
	/**
	 * Returns the lowest stored score, since the table is sorted in descending order.
	 */
	public int getLastHighscore() {
		return hsPoints[HIGHSCORES_NO-1];	// ostatnie
	}
	public void setContinue(boolean isContinue) {
		this.isContinue = isContinue;
		if(isNewHighscore) {	
			items = highscoresItems;
			// Index 3 of mainItems is the high-scores entry, so the bottom line matches the panel
			// being shown.
			mainIndex = 3;
			activeMenu = MENU_HIGH_SCORES;
			isNewHighscore = false;
		}
		else {
			// MENU_NONE and MENU_OPTIONS are used here as the mainItems positions 0 (continue) and
			// 1 (new game). Continue is only reachable when a game can be resumed.
			mainIndex = this.isContinue ? MENU_NONE : MENU_OPTIONS;
			activeMenu = MENU_NONE;
		}
	}
	
	/*** SCROLLING ***/
	private void scrollUp() {
		if(firstDrawnItem > 0) firstDrawnItem--;
	}
	private void scrollDown() {
		// Stops once the last item is on the bottom visible row.
		if(firstDrawnItem+numDrawnItems < items.length) firstDrawnItem++;
	}
	/**
	 * The cursor moves within the visible rows first, and the list only scrolls once the cursor is
	 * on the top row.
	 */
	private void itemUp() {
		if(selectedItem > 0) selectedItem--;
		else scrollUp();

	}
	private void itemDown() {
		// The count of rows actually shown: for example, 3 items with 5 rows fitting gives 3, so
		// the cursor stops at row 2.
		int visibleCount = (items.length-firstDrawnItem >= numDrawnItems ? numDrawnItems :
						(items.length-firstDrawnItem));
		if(selectedItem < visibleCount-1) selectedItem++;
		else scrollDown();
		
	}
	
	private void prepareHighscoresItems() {
		for(int i=0; i<HIGHSCORES_NO; i++) {
			highscoresItems[i] = hsNicks[i] + ": " + hsPoints[i];
		}
	}

	/*** INPUT ***/
	protected void keyPressed(int keyCode) {
		// Keys are dropped while a game start is pending.
		if(keyLock) return;
		if(firstPaint) {
			firstPaint = false;
			repaint();
			serviceRepaints();
			return;
		}
		// soft keys are ignored
		if(keyCode!=-7 && keyCode!=-6) {
			// getGameAction maps the device key code to UP, DOWN, LEFT, RIGHT or FIRE, which is
			// what every handler switches on.
			lastAction = getGameAction(keyCode);
			switch(activeMenu) {
				case MENU_NONE:
					actionsNone(lastAction);
					break;
				case MENU_OPTIONS:
					actionsOptions(lastAction);
					break;
				case MENU_HIGH_SCORES:
					actionsHighScores(lastAction);
					break;
				case MENU_INSTRUCTIONS:
					actionsInstructions(lastAction);
					break;
				case MENU_ABOUT:
					actionsAbout(lastAction);
					break;
				case MENU_OPTIONS_SOUND:
					actionsOptionsSound(lastAction);
					break;
				case MENU_OPTIONS_COLOR:
					actionsOptionsColor(lastAction);
					break;
			}
			repaint();
			serviceRepaints();
		}
	}

	private void actionsNone(int lastAction) {
		switch(lastAction) {
			case LEFT:
				mainIndex--;
				// Wraps to exit. Without a saved game, index 0 (continue) is skipped as well, so
				// LEFT from new game goes to 6.
				if ((!isContinue && mainIndex < MENU_OPTIONS)||(mainIndex<MENU_NONE)) 
					mainIndex = mainItems.length-1;
				break;
			case RIGHT:
				mainIndex++;
				// Wrapping forward lands on continue only when it is available, and on new game
				// otherwise.
				if (mainIndex == mainItems.length)
					mainIndex = isContinue ? MENU_NONE : MENU_OPTIONS;
				break;
			case FIRE:
				switch(mainIndex) {
					case 0:
						// Locks input before handing control to the midlet; true resumes the saved
						// game, and false starts a new one.
						keyLock = true;
						midlet.showGame(true);
						break;
					case 1:
						keyLock = true;
						midlet.showGame(false);
						break;
					case 2:
						items = optionsItems;
						isSelector = true;
						activeMenu = MENU_OPTIONS;
						break;
					case 3:
						items = highscoresItems;
						activeMenu = MENU_HIGH_SCORES;
						break;
					case 4:
						items = instructionsItems;
						activeMenu = MENU_INSTRUCTIONS;
						break;
					case 5:
						items = aboutItems;
						activeMenu = MENU_ABOUT;
						break;
					case 6:
						midlet.destroyApp(true);
						midlet.notifyDestroyed();
						break;
				}
				break;
		}
	}
	// LEFT and RIGHT leave to the neighbouring main menu item
	private void actionsInstructions(int lastAction) {
		switch(lastAction) {
			case UP:
				scrollUp();
				break;
			case LEFT:
				// LEFT subtracts two and then falls through to RIGHT's plus one, for a net step of
				// -1. Both then fall into FIRE, which resets the scroll and closes the panel.
				mainIndex -= 2;
			case RIGHT:
				mainIndex += 1;
			case FIRE:
				firstDrawnItem = 0;
				activeMenu = MENU_NONE;
				break;
			case DOWN:
				scrollDown();
				break;
		}
	}
	private void actionsAbout(int lastAction) {
		switch(lastAction) {
			case UP:
				scrollUp();
				break;
			case LEFT:
				mainIndex -= 2;
			case RIGHT:
				mainIndex += 1;
			case FIRE:
				firstDrawnItem = 0;
				activeMenu = MENU_NONE;
				break;
			case DOWN:
				scrollDown();
				break;
		}
	}
	private void actionsHighScores(int lastAction) {
		switch(lastAction) {
			case UP:
				scrollUp();
				break;
			case LEFT:
				mainIndex -= 2;
			case RIGHT:
				mainIndex += 1;
			case FIRE:
				firstDrawnItem = 0;
				activeMenu = MENU_NONE;
				break;
			case DOWN:
				scrollDown();
				break;
		}
	}
	/**
	 * Options navigation follows the same pattern as the text panels, but LEFT/RIGHT also clear
	 * the selector and highlight flags used by paintStrings.
	 */
	private void actionsOptions(int lastAction) {
		switch(lastAction) {
			case UP:
				itemUp();

				break;
			case LEFT:
				mainIndex -= 2;
			case RIGHT:
				mainIndex += 1;
				isActive = false;
				isSelector = false;
				activeMenu = MENU_NONE;
				break;
			case DOWN:
				itemDown();
				break;
			case FIRE:
				// Remembers the cursor position so that backToOptions can restore it when the
				// sub-menu's Back is chosen.
				firstDrawnOptionsItem = firstDrawnItem;
				selectedOptionsItem = selectedItem;
				int cItem = firstDrawnItem + selectedItem;
				selectedItem = 0;
				firstDrawnItem = 0;
				isActive = true;
				// The cases follow the order of optionsItems: sound, colour, back.
				switch(cItem) {
					case 0: // sound
						items = optionsSoundItems;
						active = activeSoundItem;
						activeMenu = MENU_OPTIONS_SOUND;
						break;
					case 1: // color
						items = optionsColorItems;
						active = activeColorItem;
						activeMenu = MENU_OPTIONS_COLOR;
						break;
					case 2:
						isActive = false;
						isSelector = false;
						activeMenu = MENU_NONE;
						break;
				}
				break;
		}
	}
	/**
	 * Choosing on or off only moves the highlight in active. The value reaches activeSoundItem
	 * only through Back at index 2, and no other key leaves this sub-menu.
	 */
	private void actionsOptionsSound(int lastAction) {
		switch(lastAction) {
			case UP:
				itemUp();
				break;
			case DOWN:
				itemDown();
				break;
			case FIRE:
				switch(firstDrawnItem + selectedItem) {
					case 0:
						active = 0;
						break;
					case 1:
						active = 1;
						break;
					case 2:
						activeSoundItem = active;
						backToOptions();
						break;
				}
				break;
		}
	}
	private void actionsOptionsColor(int lastAction) {
		switch(lastAction) {
			case UP:
				itemUp();
				break;
			case DOWN:
				itemDown();
				break;
			case FIRE:
				switch(firstDrawnItem + selectedItem) {
					case 0:
						active = 0;
						break;
					case 1:
						active = 1;
						break;
					case 2:
						// Commits the choice, then calls setColor so that the midlet also receives
						// the new value.
						activeColorItem = active;
						setColor(getColor());
						backToOptions();
						break;
				}
				break;
		}
	}
	
	/**
	 * Puts back the options list and the cursor saved when the sub-menu was entered.
	 */
	private void backToOptions() {
		items = optionsItems;
		firstDrawnItem = firstDrawnOptionsItem;
		selectedItem = selectedOptionsItem;
		isActive = false;
		activeMenu = MENU_OPTIONS;
	}
	// splits the text into lines fitting the screen width, breaking at spaces and '\n'
	private final String[] stringToArray(String str) {
		// offsets holds start and end offset pairs, so at most 100 lines fit.
		int[] offsets = new int[200];
		// reserved is a pixel margin taken off the line width MX. lastEnter is where the current
		// line starts.
		int cntArr = 0, reserved = 12, lastEnter = 0;
		int i=1, j;
		while(true) {	// lines loop
			j = i;
			i = str.indexOf(' ', i+1);	// next word
			// A character-by-character scan runs when no space is left or when the first word of a
			// line is already too wide. It finds the longest prefix that fits, and j ends on its
			// last character.
			if((i==-1)||(Jajka.font.substringWidth(str, lastEnter, i-lastEnter+1)>MX-reserved)&&j==lastEnter+1) {
				for(; j<str.length(); j++) {
					if(Jajka.font.substringWidth(str, lastEnter, j-lastEnter+1)>MX-reserved) break;
				}
				j--;
				i=j+1;
				if(i>str.length()-1) i=-1;
			}

			// Keeps extending the line word by word while the text up to the next space still
			// fits. When it stops, j is the last space that fit.
			if((i!=-1)&&(Jajka.font.substringWidth(str, lastEnter, i-lastEnter+1)<=MX-reserved)) continue;

			// A line break earlier than the chosen end cuts the line there; the '\n' itself stays
			// as the last character of that line.
			int k = str.indexOf('\n', lastEnter);
			if(k!=-1&&k<j) j = k;
			// Stores the start and the exclusive end j+1 of the line, so each line keeps its
			// trailing space or newline.
			cntArr++;
			offsets[cntArr-1] = lastEnter;
			cntArr++;
			offsets[cntArr-1] = j+1;
			lastEnter = j+1;
			i = j+2;
			// Stops once the line reaches the last character of the text.
			if(j>=str.length()-1) break;
		}
		
		// There is one string per stored start/end pair.
		String[] result = new String[cntArr/2];
		int cnt = 0;
		for(i=0, j=0; i<cntArr; i+=2, cnt++) result[cnt] = str.substring(offsets[i], offsets[i+1]);
		return result;
	}
	
	/*** PAINT ***/
	protected void paint(Graphics g) {
		g.drawImage(background, 0, 0, g.LEFT | g.TOP);
		// Before the first key press only the title image is visible.
		if(!firstPaint) {
			paintMainMenu(g);

			if(activeMenu!=MENU_NONE) {
				paintActiveMenu(g);
				paintStrings(g);
			}
		}
	}
	private void paintMainMenu(Graphics g) {
		int strW = Jajka.font.stringWidth(mainItems[mainIndex]);
		int x = (MX - strW) / 2;
		g.drawImage(arrows[1], 2, divPoint+1, g.LEFT | g.TOP);
		g.drawImage(arrows[0], MX-3, divPoint+1, g.RIGHT | g.TOP);
		Jajka.font.drawString(g, mainItems[mainIndex], x, divPoint+1);
	}
	private void paintActiveMenu(Graphics g) {
		// The arrow image is chosen from these flags: none when everything fits, up/down when both
		// directions can scroll, otherwise up or down alone.
		boolean is_all = items.length<=numDrawnItems;
		boolean is_up = (firstDrawnItem>0);
		boolean is_down = (firstDrawnItem+numDrawnItems < items.length);
				
		// Resets the clip to a fixed 176 by 208 area before the panel is drawn.
		g.setClip(0,0,176,208);
		DirectGraphics dg = DirectUtils.getDirectGraphics(g);

		// Fills with the translucent ARGB colours so the title image shows through the panel.
		dg.setARGBColor(RECT_FILL_COLOR);
		g.fillRect(1, 1, MX-2, divPoint-2);
		dg.setARGBColor(RECT_COLOR);
		g.drawRect(1, 1, MX-3, divPoint-3);
		int arrowIndex;
		if(is_all) arrowIndex = 2;
		else if(is_up && is_down) arrowIndex = 3;
		else if(is_up) arrowIndex = 4;
		else arrowIndex = 5;
		g.drawImage(arrows[arrowIndex], MX/2, divPoint-4, g.HCENTER | g.BOTTOM);
	}
	private void paintStrings(Graphics g) {
		int strW;
		// Draws at most numDrawnItems rows starting at firstDrawnItem, fewer near the end of the
		// list.
		int end = (items.length-firstDrawnItem >= numDrawnItems)
							? numDrawnItems : (items.length-firstDrawnItem);
		for(int i=0; i<end; i++) {
			int height = 3 + i * (fontHeight + LINES_SPACING);
			
			// High-score rows get 10 extra pixels of spacing, and the option lists below start at
			// y 60 with 5 extra pixels per row.
			if(activeMenu==MENU_HIGH_SCORES) 
				height = 3 + i * (fontHeight + LINES_SPACING+10);
			if(activeMenu==MENU_OPTIONS	|| activeMenu==MENU_OPTIONS_SOUND
							|| activeMenu==MENU_OPTIONS_COLOR
									)
				height = 60 + i * (fontHeight + LINES_SPACING+5);
			// Marks the on/off row that is currently chosen in a sub-menu; active is compared with
			// the list position, not the visible row.
			if(isActive && active == i+firstDrawnItem) {
				g.setColor(ACTIVE_RECT_COLOR);
				g.fillRect(2, height+1, MX-4, fontHeight);
			}
			strW = Jajka.font.stringWidth(items[i+firstDrawnItem]);
			Jajka.font.drawString(g, items[i+firstDrawnItem], (MX - strW) / 2, height);
			
			// The cursor arrows mark the visible row held in selectedItem.
			if(isSelector && selectedItem == i) {
				paintSelector(g, height+1);
			}
		}
	}
	// strzalki wzajemnie te same
	private void paintSelector(Graphics g, int height) {
		// The two arrows are drawn mirrored, each shifted inward by selectorsOffset.
		g.drawImage(arrows[0], 2 + selectorsOffset, height-1, g.LEFT | g.TOP);
		g.drawImage(arrows[1], MX-3-selectorsOffset, height-1, g.RIGHT | g.TOP);
	}

	/**
	 * Passes the menu settings to the midlet when the screen is hidden, with vibra always sent as
	 * off.
	 */
	protected void hideNotify() {
		midlet.setSound(getSound());
		midlet.setVibra(false);
		midlet.setColor(getColor());
	}

	protected void showNotify() {
		// The menu is visible again, so key input is accepted; sound and vibra are taken back from
		// the midlet.
		keyLock = false;
		setSound(midlet.getSound());
		setVibra(midlet.getVibra());
	}
	
	/**
	 * Reads fields in exactly the order save writes them. If the stream fails partway, the fields
	 * read before the failure stay applied.
	 */
	public void load(String name) {
		// A null result means no record exists yet, so defaults are used.
		byte[] array = readFromRMS(name);
		if(array!=null) {
			ByteArrayInputStream bais = new ByteArrayInputStream(array);
			DataInputStream dis = new DataInputStream(bais);
			try {			
				setSound(dis.readBoolean());
				setVibra(dis.readBoolean());
				setColor(dis.readBoolean());
				midlet.setSound(getSound());
				midlet.setVibra(getVibra());
				// setContinue also chooses the starting main menu entry from this flag.
				setContinue(dis.readBoolean());

				// Saved game state sits between the flags and the scores, so it has to be consumed
				// before the table is read.
				if(getContinue()) midlet.loadGame(dis);
				
				// Each name is an int character count followed by that many chars, and then an int
				// score.
				for(int i=0; i<HIGHSCORES_NO; i++) {
					int len = dis.readInt();
					hsNicks[i] = "";
					for(int j=0; j<len; j++)
						hsNicks[i] = hsNicks[i] + dis.readChar();
					hsPoints[i] = dis.readInt();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		else {	// default settings
			// Defaults are sound, vibra and colour on, no game to continue, and six "-----"
			// entries with 0 points.
			System.out.println("brak rms");
			setSound(true);
			setVibra(true);
			setColor(true);
			midlet.setSound(getSound());
			midlet.setVibra(getVibra());
			setContinue(false);
			for(int i=0; i<HIGHSCORES_NO; i++) {
				hsNicks[i] = "-----";
				hsPoints[i] = 0;
			}
		}
		
		prepareHighscoresItems();
	}
	/**
	 * Record layout: sound, vibra, colour and continue as booleans, then the game state only when
	 * continue is true, then six entries of name length, name chars and points.
	 */
	public void save(String name) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			dos.writeBoolean(getSound());
			dos.writeBoolean(getVibra());
			dos.writeBoolean(getColor());
			dos.writeBoolean(getContinue());
			// Must mirror the check in load, or the score table would be read from the wrong
			// offset.
			if(getContinue()) {
				midlet.saveGame(dos);
				System.out.println("po saveGame()");
			}
			for(int i=0; i<HIGHSCORES_NO; i++) {
				dos.writeInt(hsNicks[i].length());
				dos.writeChars(hsNicks[i]);
				dos.writeInt(hsPoints[i]);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Whatever was written before an IOException is still stored.
		writeToRMS(baos.toByteArray(), name);
	}
	 private void writeToRMS(byte[] b, String name) {
		  if(b==null || name==null) throw new NullPointerException("byte = " + b + "name = " + name);
		  try {
			   // Only one record is kept: the one with ID getNextRecordID()-1, the most recently
			   // added, is overwritten in place, so a failed write leaves the old data.
			   RecordStore rs = RecordStore.openRecordStore(name, true);
			   if(rs.getNumRecords()!=0) {
				   int x = rs.getNextRecordID();
				   rs.setRecord(x-1, b, 0, b.length);
			   }
			   else rs.addRecord(b, 0, b.length);
			   rs.closeRecordStore();
		  } catch (RecordStoreNotFoundException e) { System.out.println("Rms not found."); }
		  catch (RecordStoreNotOpenException e) { System.out.println("Rms not open."); }
		  catch (RecordStoreFullException e) { System.out.println("Rms full."); }
		  catch (RecordStoreException e) { System.out.println("Rms exception (other than: not open, full and doesn't exist)."); }
	 }	 
	 /**
	  * Opening with create set to true means a first run gets an empty store and returns null
	  * instead of failing.
	  */
	 private byte[] readFromRMS (String name) {
		 if(name==null) throw new NullPointerException("name = " + name);
		 byte[] b = null;
		 try {
			   RecordStore rs = RecordStore.openRecordStore(name, true);
			   if(rs.getNumRecords()!=0) {
				   int x = rs.getNextRecordID();
				   // Reads the record with the highest ID, the same one writeToRMS overwrites. Any
				   // RecordStoreException leaves b null.
				   b = rs.getRecord(x-1);
			   }
			   rs.closeRecordStore();
		  } catch (RecordStoreNotFoundException e) { System.out.println("Rms not found."); }
		  catch (RecordStoreNotOpenException e) { System.out.println("Rms not open."); }
		  catch (RecordStoreFullException e) {}
		  catch (RecordStoreException e) {}
		  return b;
	 }
}
