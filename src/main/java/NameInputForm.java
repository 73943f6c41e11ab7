/*
 * Collects a player name of up to five characters and returns control to the game canvas. OK with
 * a non-empty entry stores the name on the canvas, saves it, shows the canvas, raises its level by
 * one and flags a redraw. Back only shows the canvas and flags a redraw.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

public final class NameInputForm implements CommandListener {

	public NameInputForm(CardGameCanvas s) {
		form = new Form("姓名");
		nameField = new TextField("请输入您的姓名：", "", 6, TextField.ANY);
		okCommand = new Command("确定", 4, 0);
		backCommand = new Command("返回", 2, 0);

		owner = s;
		form.append(nameField);

		// Lowers the limit of 6 passed to the TextField constructor, so five characters is the
		// real maximum.
		nameField.setMaxSize(5);
		form.addCommand(okCommand);
		form.addCommand(backCommand);
		form.setCommandListener(this);
	}

	public final void commandAction(Command cmd, Displayable disp) {
		if (cmd == okCommand) {
			// An empty entry does nothing, so the form stays shown.
			if (nameField.getString() != null
					&& nameField.getString().compareTo("") != 0) {
				owner.playerName = null;
				owner.playerName = nameField.getString();
				CardGameCanvas.saveName(owner.playerName);
				owner.midlet.display.setCurrent(owner);
				owner.level+=1;
				owner.needsRedraw = true;
			}
		} else if (cmd == backCommand) {
			owner.midlet.display.setCurrent(owner);
			owner.needsRedraw = true;
		}
	}

	public Form form;
	private TextField nameField;
	public Command okCommand;
	public Command backCommand;
	public CardGameCanvas owner;

}
