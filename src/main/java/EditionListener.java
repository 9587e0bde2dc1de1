/*
 * Switches the edit tabs between a creation mode and a moving mode and drives undo and redo for
 * the selected board. One CreationModeListener and one MovingModeListener are made here and shared
 * by all tabs. Choosing a mode detaches the other listener from every tab's component, attaches
 * the chosen one, updates Tools and sets each tab's cursor. Undo and redo act on the selected
 * Plateau's own UndoManager, after which both buttons are reset from canUndo and canRedo.
 */
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTabbedPane;
import javax.swing.event.MouseInputListener;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

public class EditionListener implements ActionListener {
	private Fenetre fenetre;
	private CreationModeListener cMode;
	private MovingModeListener mMode;

	public EditionListener(Fenetre fenetre) {
		this.fenetre = fenetre;
		this.cMode = new CreationModeListener(this.fenetre);
		this.mMode = new MovingModeListener(this.fenetre);
	}

	public CreationModeListener getCreationModeListener() {
		return cMode;
	}

	public MovingModeListener getMovingModeListener() {
		return mMode;
	}

	public void actionPerformed(ActionEvent e) {
		Tools tools = fenetre.getTools();
		TabbedPlateau plateaux = fenetre.getTabbedPlateau();
		if (e.getSource() == tools.getButtCreerSeg()) {
			// The other mode is removed before this one is added, so the two listeners never both
			// react to the same press and drag.
			this.removeListener(this.mMode);
			this.addListener(this.cMode);
			tools.setCreationMode();
			// The loop covers only the tabs that exist at the moment of the click.
			for (int i = 0; i < plateaux.getTabCount(); i++) {
				plateaux.getComponentAt(i).setCursor(
						new Cursor(Cursor.CROSSHAIR_CURSOR));
			}
			return;
		} else if (e.getSource() == tools.getButtMoveSeg()) {
			this.removeListener(this.cMode);
			this.addListener(this.mMode);
			tools.setMovingMode();
			for (int i = 0; i < plateaux.getTabCount(); i++) {
				plateaux.getComponentAt(i).setCursor(
						new Cursor(Cursor.HAND_CURSOR));
			}
			return;
		} else if (e.getSource() == tools.getButtUndo()) {
			Plateau p = plateaux.getSelectedPlateau();
			try {
				// A failed undo is only printed. The button states below are still recomputed, so
				// they match the manager whether or not the call succeeded.
				p.getUndoManager().undo();
			} catch (CannotUndoException cue) {
				cue.printStackTrace();
			}
			tools.getButtUndo().setEnabled(p.getUndoManager().canUndo());
			tools.getButtRedo().setEnabled(p.getUndoManager().canRedo());
			fenetre.getCurrentPlateau().repaint();
		} else if (e.getSource() == tools.getButtRedo()) {
			Plateau p = plateaux.getSelectedPlateau();
			try {
				p.getUndoManager().redo();
			} catch (CannotRedoException cre) {
				cre.printStackTrace();
			}
			tools.getButtUndo().setEnabled(p.getUndoManager().canUndo());
			tools.getButtRedo().setEnabled(p.getUndoManager().canRedo());
			fenetre.getCurrentPlateau().repaint();
		}
	}

	/**
	 * MouseInputListener extends both MouseListener and MouseMotionListener, so one object is
	 * removed from both lists. Mode listeners react to drags as well as presses, so both
	 * registrations must go.
	 */
	private void removeListener(MouseInputListener mode) {
		JTabbedPane plateaux = fenetre.getTabbedPlateau();
		int nbOnglets = plateaux.getTabCount();
		for (int i = 0; i < nbOnglets; i++) {
			plateaux.getComponentAt(i).removeMouseListener(mode);
			plateaux.getComponentAt(i).removeMouseMotionListener(mode);
		}
	}

	private void addListener(MouseInputListener mode) {
		JTabbedPane plateaux = fenetre.getTabbedPlateau();
		int nbOnglets = plateaux.getTabCount();
		for (int i = 0; i < nbOnglets; i++) {
			plateaux.getComponentAt(i).addMouseListener(mode);
			plateaux.getComponentAt(i).addMouseMotionListener(mode);
		}
	}
}
