import java.awt.Color;
import java.io.Serializable;

/**
 * Ce que le sol et les segments ont en commun: une couleur, un numero
 * dans le graphe et les coordonnees de deux extremites.
 */
public abstract class Ligne implements Serializable, Cloneable {
	private static final long serialVersionUID = 1L;
	private Color color;
	private int numero;
	private double x1, y1, x2, y2;
	
	public Ligne(Color color){
		this.color=color;
	}
	
	public Color getColor(){
		return color;
	}
	
	public int getNumero(){
		return numero;
	}
	
	public void setNumero(int numero){
		this.numero=numero;
	}
	
	public double getX1(){
		return x1;
	}
	
	public double getY1(){
		return y1;
	}
	
	public double getX2(){
		return x2;
	}
	
	public double getY2(){
		return y2;
	}
	
	public void setCoord(double x1, double y1, double x2, double y2){
		this.x1=x1;
		this.y1=y1;
		this.x2=x2;
		this.y2=y2;
	}
	
	/**
	 * Copie independante: meme numero, meme couleur, memes coordonnees.
	 */
	public Ligne clone(){
		try{
			return (Ligne) super.clone();
		} catch(CloneNotSupportedException e){
			throw new InternalError(e);
		}
	}
}
