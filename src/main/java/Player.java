import java.awt.Color;
import java.io.Serializable;

/**
 * Un joueur: son nom et la couleur des segments qu'il peut couper.
 */
public class Player implements Serializable {
	private static final long serialVersionUID = 1L;
	private String nom;
	private Color color;
	
	public Player(String nom, Color color){
		this.nom=nom;
		this.color=color;
	}
	
	public String getNom(){
		return nom;
	}
	
	public Color getColor(){
		return color;
	}
}
