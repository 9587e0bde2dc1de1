/*
 * Records one editing step as two whole-graph snapshots. The caller passes the lines cloned before
 * the edit, and the constructor clones the lines as they are now, so it must be built after the
 * edit ends.
 */
import java.util.ArrayList;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

public class EditionUndo extends AbstractUndoableEdit {
	private static final long serialVersionUID = 1L;
	private GrapheLigne graphe;
	private ArrayList<Ligne> backward;// back up of before the edition
	private ArrayList<Ligne> forward; //back up of after the edition
	
	public EditionUndo(GrapheLigne g, ArrayList<Ligne> backward){
		graphe=g;
		this.backward=backward;
		forward=graphe.cloneLignes();
	}
	
	public void undo() throws CannotUndoException{
		// super.undo() throws when this edit is not in an undoable state, which stops the graph
		// from being changed out of turn.
		super.undo();
		graphe.setLignes(backward);
	}
	
	public void redo() throws CannotRedoException{
		super.redo();
		graphe.setLignes(forward);
	}
}
