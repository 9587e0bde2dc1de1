/*
 * Records one game move as the segments it removed. Undo adds them back to the graph and redo
 * removes them again, and each then calls makeTransitions on the graph.
 */
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

public class GameUndo extends AbstractUndoableEdit{
	private static final long serialVersionUID = 1L;
	private GrapheLigne graphe;
	private ArrayList<Segment> segments;
	
	public GameUndo(GrapheLigne g, ArrayList<Segment> segments){
		graphe=g;
		this.segments=segments;
	}
	
	public void undo() throws CannotUndoException{
		super.undo();
		Segment s;
		Iterator<Segment> it=this.segments.iterator();
		while (it.hasNext()){
			s=it.next();
			graphe.addLigne(s);
		}
		// makeTransitions runs once, after the whole batch is restored, so it sees the graph with
		// every segment back in place.
		graphe.makeTransitions();
	}
	
	public void redo() throws CannotRedoException{
		super.redo();
		Segment s;
		Iterator<Segment> it=this.segments.iterator();
		while (it.hasNext()){
			s=it.next();
			graphe.removeLigne(s);
		}
		graphe.makeTransitions();
	}
}
