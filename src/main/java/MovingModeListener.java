/*
 * Moves a whole segment of the current board by dragging it. A press on a segment takes a snapshot
 * of the board's lines. Each drag then shifts both endpoints by the mouse movement since the
 * previous event. The release records one undoable edit built from the snapshot and refreshes the
 * toolbar's undo and redo buttons. Press, drag and release must arrive in that order on the same
 * board.
 */
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.event.MouseInputListener;
import javax.swing.event.UndoableEditEvent;

/**
 * Mode deplacement: un segment saisi suit la souris, ses deux extremites
 * decalees d'autant.
 */
public class MovingModeListener implements MouseInputListener {
	
	private Fenetre fenetre;
	/* etat du plateau quand on saisit le segment, pour l'UndoManager*/
	private ArrayList<Ligne> backup;
	private Segment segSelected;
	/* derniere position de la souris*/
	private double xPrec;
	private double yPrec;
	
	public MovingModeListener(Fenetre fenetre){
		this.fenetre=fenetre;
	}

	public void mouseClicked(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public void mouseMoved(MouseEvent e) {
	}

	public void mousePressed(MouseEvent e) {
		Plateau plateau=fenetre.getCurrentPlateau();
		if(e.getSource()==plateau){
			// findSegment returns null when no segment lies within the endpoint radius; then the
			// drags and the release that follow do nothing.
			segSelected=plateau.findSegment(e.getX(), e.getY());
			if(segSelected!=null){
				// The snapshot is taken before any movement, so undoing restores the positions the
				// segment had at the press.
				backup=plateau.getGrapheLigne().cloneLignes();
				xPrec=e.getX();
				yPrec=e.getY();
			}
		}
	}

	public void mouseDragged(MouseEvent e) {
		Plateau plateau=fenetre.getCurrentPlateau();
		if(e.getSource()==plateau && segSelected!=null){
			// The shift is measured from the previous event, not from the press: a press at
			// (200,350) and drags to (220,340) then (240,330) shift the segment by (20,-10) twice,
			// (40,-20) in all.
			double dx=e.getX()-xPrec;
			double dy=e.getY()-yPrec;
			segSelected.setCoord(segSelected.getX1()+dx, segSelected.getY1()+dy, segSelected.getX2()+dx, segSelected.getY2()+dy);
			xPrec=e.getX();
			yPrec=e.getY();
			plateau.repaint();
		}
	}

	public void mouseReleased(MouseEvent e) {
		Plateau plateau=fenetre.getCurrentPlateau();
		if(e.getSource()==plateau && segSelected!=null){
			Tools tools=fenetre.getTools();
			// One edit per drag, however many drag events there were, so a single undo puts the
			// segment back.
			plateau.getUndoManager().undoableEditHappened(new UndoableEditEvent(plateau,new EditionUndo(plateau.getGrapheLigne(),backup)));
			tools.getButtUndo().setEnabled(plateau.getUndoManager().canUndo());
			tools.getButtRedo().setEnabled(plateau.getUndoManager().canRedo());
			plateau.repaint();
		}
		// Cleared on every release, even one from another source, so a later drag cannot move a
		// stale segment.
		segSelected=null;
		backup=null;
	}
}
