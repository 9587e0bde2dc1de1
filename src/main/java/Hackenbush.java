/**
 * Classe Principale
 */
public class Hackenbush {
	
	/**
	 * @param args les parametres de la ligne de commande.
	 */
	public static void main (String [] args) {
		new Fenetre ();
	}
}
