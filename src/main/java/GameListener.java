/*
 * Handles play on the game board. A click on a segment asks Game to play it. A legal move is
 * recorded as a GameUndo in this listener's UndoManager, and the status bar's turn label and undo
 * and redo buttons are then refreshed. Undo and redo replay through the manager and then call
 * game.changePlayer, since reversing or repeating a move also changes who is to play.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.event.MouseInputListener;
import javax.swing.event.UndoableEditEvent;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoManager;

public class GameListener implements MouseInputListener, ActionListener{
	private Fenetre fenetre;
	private UndoManager manager;
	private Game game;
	private Segment segSelected;
	/**
	 * Holds the segments removed by the latest move that Game accepted. It is left unchanged when
	 * a click is refused.
	 */
	ArrayList<Segment> rests;
	
	public GameListener(Fenetre fenetre, Game game){
		this.fenetre=fenetre;
		this.game=game;
		this.manager=new UndoManager();
	}

	public void actionPerformed(ActionEvent e){
		StatusBar statusBar=fenetre.getStatusBar();
		if(e.getSource()==statusBar.getButtonUndo()){
			try{
				manager.undo();
			} catch(CannotUndoException cue){
				cue.printStackTrace();
			}
			// Undoing a move gives the turn back to the player who made it. game.end is checked
			// again because the restored segments may give that player a move.
			game.changePlayer();
			if(game.end()){
				statusBar.setLabelTurn("Partie terminee, "+game.getNameCurrentPlayer()+" a perdu", game.getColorCurrentPlayer());			
			}else {
				statusBar.setLabelTurn("C'est au tour de "+game.getNameCurrentPlayer(),game.getColorCurrentPlayer());
			}
			statusBar.getButtonUndo().setEnabled(manager.canUndo());
			statusBar.getButtonRedo().setEnabled(manager.canRedo());
			fenetre.getPlateau().repaint();
		} else if(e.getSource()==statusBar.getButtonRedo()){
			try{
				manager.redo();
			} catch(CannotRedoException cre){
				cre.printStackTrace();
			}
			game.changePlayer();
			if(game.end()){
				statusBar.setLabelTurn("Partie terminee, "+game.getNameCurrentPlayer()+" a perdu",game.getColorCurrentPlayer());		
			}else {
				statusBar.setLabelTurn("C'est au tour de "+game.getNameCurrentPlayer(),game.getColorCurrentPlayer());
			}
			statusBar.getButtonUndo().setEnabled(manager.canUndo());
			statusBar.getButtonRedo().setEnabled(manager.canRedo());
			fenetre.getPlateau().repaint();
		}
	}

	public void mouseMoved(MouseEvent e) {
	}

	public void mouseClicked(MouseEvent e) {
		Plateau plateau=fenetre.getPlateau();
		StatusBar statusBar=fenetre.getStatusBar();
		if(e.getSource()==plateau){
			Segment s=plateau.findSegment(e.getX(), e.getY());
			if(s!=null){
				segSelected=s;
				// Game.play returns null when the segment is neither the current player's colour
				// nor green, and nothing is recorded then. Otherwise it removes the segment, calls
				// fromSol, returns every segment missing from the graph afterwards and passes the
				// turn.
				ArrayList<Segment> diff=game.play(segSelected);
				if(diff!=null){
					rests=diff;
					manager.undoableEditHappened(new UndoableEditEvent(fenetre.getPlateau(),new GameUndo(game.getGrapheLigne(),rests)));
				}
				// This runs after the turn has passed, so the current player is the one left with
				// no segment of their colour, and that player is named as the loser.
				if(game.end()){
					String namePlayer=game.getNameCurrentPlayer();
					fenetre.getStatusBar().setLabelTurn("Joueur "+namePlayer+" a perdu",game.getColorCurrentPlayer());
				} else{
					fenetre.getStatusBar().setLabelTurn("C'est au tour de "+game.getNameCurrentPlayer(),game.getColorCurrentPlayer());
				}
				statusBar.getButtonUndo().setEnabled(manager.canUndo());
				statusBar.getButtonRedo().setEnabled(manager.canRedo());
				plateau.repaint();
			} 
		}
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public void mousePressed(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {
	}

	public void mouseDragged(MouseEvent e) {
	}

}
