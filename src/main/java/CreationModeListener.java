import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.event.MouseInputListener;
import javax.swing.event.UndoableEditEvent;

/**
 * Edit-mode mouse handling. The left button draws a new segment. The right button grabs an
 * existing segment and moves the end nearest the cursor while the other end stays fixed.
 */
public class CreationModeListener implements MouseInputListener{
	
	private Fenetre fenetre;
	/* save the state of the plateau when we begin to move a segment. This object is used
	 * by UndoManager in order to support undo and redo actions.
	 */
	ArrayList<Ligne> backup;
	private Segment segSelected;
	
	/* nearest extremity from cursor*/
	private Point2D procheExtrem;
	private double xCourant;
	private double yCourant;
	
	public CreationModeListener(Fenetre fenetre){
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
			Tools tools=fenetre.getTools();
			Point2D limits=cursorInLimit(e.getX(), e.getY());
			double x=limits.getX();
			double y=limits.getY();
			Color colorSelected=tools.getColorSelected();
			// The snapshot is taken on every press, before anything changes, so the edit recorded
			// on release can restore the board as it was before this press.
			backup=plateau.getGrapheLigne().cloneLignes();
			if(e.getButton()==MouseEvent.BUTTON1){
				segSelected=new Segment(colorSelected);
				plateau.addSegment(segSelected);
				// The new segment starts on an existing endpoint close to the cursor, or at the
				// cursor if none is close.
				procheExtrem=plusProcheExtrem(x,y);
				xCourant=procheExtrem.getX();
				yCourant=procheExtrem.getY();
				segSelected.setCoord(xCourant,yCourant,x,y);
				plateau.repaint();
			} else if (e.getButton()==MouseEvent.BUTTON3){
				Segment s=plateau.findSegment(x,y);
				if(s!=null){
					segSelected=s;
					// The far end becomes the fixed anchor, and the grabbed end is put under the
					// cursor.
					procheExtrem=segSelected.getOtherExtrem(x, y);
					xCourant=procheExtrem.getX();
					yCourant=procheExtrem.getY();
					segSelected.setCoord(xCourant, yCourant, x, y);
					plateau.repaint();
				}
			} 
		}
	}

	public void mouseDragged(MouseEvent e) {
		Plateau plateau=fenetre.getCurrentPlateau();
		if(e.getSource()==plateau){
			if(segSelected!=null){
				Point2D limits=cursorInLimit(e.getX(), e.getY());
				procheExtrem=plusProcheExtrem(limits.getX(),limits.getY());
				// The moving end snaps to a nearby endpoint of another segment, just as the start
				// point does.
				segSelected.setCoord(xCourant, yCourant, procheExtrem.getX(),procheExtrem.getY());
				plateau.repaint();
			}
		}	
	}

	public void mouseReleased(MouseEvent e) {
		Plateau plateau=fenetre.getCurrentPlateau();
		Tools tools=fenetre.getTools();
		if(e.getSource()==plateau){
			if(segSelected!=null){
				if(e.getButton()==MouseEvent.BUTTON1){
					segSelected.setCoord(xCourant, yCourant, procheExtrem.getX(),procheExtrem.getY());
				} 
			}
		}
		// An undo edit is recorded on every release. It pairs the press-time snapshot with the
		// state now.
		plateau.getUndoManager().undoableEditHappened(new UndoableEditEvent(plateau,new EditionUndo(plateau.getGrapheLigne(),backup)));
		tools.getButtUndo().setEnabled(plateau.getUndoManager().canUndo());
		tools.getButtRedo().setEnabled(plateau.getUndoManager().canRedo());
		
		// Clearing the selection stops later drags from moving a segment without a new press.
		segSelected=null;
		backup=null;
		plateau.repaint();	
	}

	
	/*Return the point2D as a new Entity. The selected segment's own ends are skipped*/
	private Point2D plusProcheExtrem(double x, double y){
		int rayon=Segment.getRayon();
		Ellipse2D e=new Ellipse2D.Double();
		// Using a corner at x+rayon+5 gives a circle of radius rayon+5. For example, rayon 4 gives
		// radius 9 around (x, y). The first endpoint found in list order wins, even if another is
		// closer.
		e.setFrameFromCenter(x, y, (x+rayon+5), (y+rayon+5));
		Ligne s;
		double coordX1,coordX2;
		double coordY1,coordY2;
		
		Iterator<Ligne> segs=fenetre.getCurrentPlateau().getGrapheLigne().iterator();
		while(segs.hasNext()){
			s=segs.next();
			if(s instanceof Segment && s!=segSelected){
				coordX1=s.getX1();
				coordY1=s.getY1();
				coordX2=s.getX2();
				coordY2=s.getY2();
				if(e.contains(coordX1,coordY1)){
					return new Point2D.Double(coordX1, coordY1);
				} else if(e.contains(coordX2,coordY2)) {
					return new Point2D.Double(coordX2, coordY2);
				}
			}
		}
		return new Point2D.Double(x, y);		
	}
	
	/*Return the instance of point2D as a new Entity bounded by the limits*/
	private Point2D cursorInLimit(double x, double y){
		Plateau plateau=fenetre.getCurrentPlateau();
		int xWidth=plateau.getWidth();
		double ySol= plateau.getGrapheLigne().getSol().getY1();
		Point2D point=new Point2D.Double(x, y);
		
		// This keeps x marge=rayon+2 pixels inside each side. For example, with width 800 and rayon
		// 4, x is held in [6, 794].
		int marge=Segment.getRayon()+2;
		if(x>xWidth-marge){
			point.setLocation(xWidth-marge, y);
		}else if (x<marge){
			point.setLocation(marge,y);
		}
		
		// A point within marge+5 of the ground, or below it, is pulled onto the ground line itself
		// so segments can be attached to it.
		if(y>ySol-(marge+5)){
			point.setLocation(point.getX(), ySol);
		} else if(y<marge){
			point.setLocation(point.getX(), marge);
		}
		return point;
	}

}
