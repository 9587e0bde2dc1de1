import java.awt.Color;

/**
 * Le sol du plateau: tout segment qui n'y est plus relie tombe.
 */
public class Sol extends Ligne {
	private static final long serialVersionUID = 1L;
	
	public Sol(Color color){
		super(color);
	}
}
