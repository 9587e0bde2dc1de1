import java.awt.Color;
import java.awt.geom.Point2D;

/**
 * Un segment du plateau, dessine avec un disque a chaque extremite.
 */
public class Segment extends Ligne {
	private static final long serialVersionUID = 1L;
	/* rayon du disque dessine a chaque extremite*/
	private static final int RAYON = 4;
	
	public Segment(Color color){
		super(color);
	}
	
	public static int getRayon(){
		return RAYON;
	}
	
	/**
	 * @return l'extremite la plus eloignee de (x, y).
	 */
	public Point2D getOtherExtrem(double x, double y){
		if(Point2D.distance(x, y, getX1(), getY1()) >= Point2D.distance(x, y, getX2(), getY2())){
			return new Point2D.Double(getX1(), getY1());
		}
		return new Point2D.Double(getX2(), getY2());
	}
}
