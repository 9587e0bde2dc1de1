import java.awt.Color;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Stack;

/**
 * Represente un graphe de Lignes sous forme de liste d'adjacence.
 * La classe possede une liste de lignes et un tableau indice par le numero d'une ligne.
 * Chaque case du tableau contient un ensemble de lignes, adjacentes a la ligne
 * de numero = indice de la case.
 */

public class GrapheLigne implements Serializable{

	private static final long serialVersionUID = 1L;

	// Represente la taille du graphe
	private int nbLignes = 0;

	// Liste des lignes du graphe
	private ArrayList<Ligne> lignes = new ArrayList<Ligne>();
	
	//Transitions de chaque ligne
	private ArrayList<ArrayList<Ligne>> transitions = new ArrayList<ArrayList<Ligne>>();
	
	private Sol sol = new Sol (Color.BLACK);

	/** 
	 * Cree le graphe de lignes ne contenant que le sol
	 */
	public GrapheLigne () {
		this.addLigne (this.sol);
	}

	//ACCESSEURS / MUTATEURS
	
	public ArrayList<Ligne> getLignes(){
		return this.lignes;
	}
	public Sol getSol () {
		return this.sol;
	}
	public void setLignes(ArrayList<Ligne> lignes){
		this.lignes = lignes;
	}
	public void setSol (double x1, double y1, double x2, double y2) {
		this.sol.setCoord (x1, y1, x2, y2);
	}
	public Iterator iterator(){
		return this.lignes.iterator();
	}
	public ArrayList<Ligne> cloneLignes(){
		ArrayList<Ligne> clone = new ArrayList<Ligne>();
		Iterator it = this.iterator();
		while (it.hasNext()){
			Ligne l = (Ligne) it.next();
			clone.add(l.clone());
		}
		return clone;
	}
	
	// METHODES
	
	/**
	 * Ajoute une Ligne au graphe, c'est a dire ajoute sa liste vide
	 * de transitions avec les autres lignes au tableau d'adjacence.
	 * @param s la ligne a ajouter.
	 */
	public void addLigne (Ligne s) {
		
		s.setNumero (this.nbLignes);
		this.lignes.add(s);
		this.transitions.add (this.nbLignes, new ArrayList<Ligne>());
		this.nbLignes++;
	}

	/**
	 * Met a jour la liste d'adjacence lorsqu'on ajoute une transition
	 * entre deux Lignes entrees en parametre, c'est a dire ajoute 
	 * chaque ligne dans la liste de transitions de l'autre.
	 * @param u une ligne du graphe.
	 * @param v une autre ligne du graphe.
	 */
	public void addTransition (Ligne u, Ligne v) {
		int numU = u.getNumero ();
		int numV = v.getNumero ();
		
		this.transitions.get (numU).add (v);
		this.transitions.get (numV).add (u);
	}
	
	/**
	 * Retire une ligne du graphe, ses transitions, et le sort de la liste des lignes.
	 * @param s la ligne a retirer
	 */
	
	public void removeLigne(Ligne s){
		int numS = s.getNumero();
		Iterator voisins = this.transitions.get(numS).iterator();
		while (voisins.hasNext()){
			Ligne v = (Ligne) voisins.next();
			this.transitions.get(v.getNumero()).remove(s);
		}
		this.transitions.get(numS).clear();
		this.lignes.remove(s);
	}

	/**
	 * Renvoie l'iterateur sur la liste de transitions d'une ligne entree en parametre.
	 * @param u une ligne du graphe.
	 * @return l'iterateur sur la liste d'adjacence de u.
	 */

	private Iterator voisins (Ligne u) {
		return this.transitions.get(u.getNumero()).iterator();
	}
	
	/**
	 * Renvoie vrai s'il existe un segment de couleur c ou vert, faux sinon.
	 * @param c la couleur a tester
	 */
	
	public boolean existeColSeg(Color c){
		Iterator segs = this.iterator();
		while (segs.hasNext()){
			Ligne s = (Ligne)segs.next();
			Color segColor = s.getColor();
			if (segColor.equals(c) || segColor.equals(Color.GREEN)) return true;
		}
		
		return false;
	}	

	/**
	 * Parcours le graphe pour trouver les segments
	 * relies au sol de facon directe ou indirecte.
	 * @return la liste de lignes du graphe reliees au sol.
	 */
	public ArrayList<Ligne> fromSol () {
	
		// Tableau des segments a parcourir dans le graphe
		ArrayList<Boolean> marques = new ArrayList<Boolean> (this.nbLignes);
		this.lignes.clear ();
		for (int i = 0; i < this.nbLignes; i++) {
			marques.add (i, new Boolean (false));
		}
		
		// Appel du parcours du graphe a partir du sol.
		this.parcoursProfondeur (this.sol, marques);
	
		return this.lignes;	
		
	}

	/**
	 * Parcours a l'aide d'une pile pour ajouter a la liste des lignes l'ensemble des
	 * sommets accessibles depuis la ligne s.
	 * @param s une ligne du graphe.
	 * @param marques le tableau de lignes marquees.
	 */
	private void parcoursProfondeur (Ligne s, ArrayList<Boolean> marques) {
		// Pile de lignes utilisee pour le parcours
		Stack<Ligne> pile = new Stack<Ligne> ();
		
		// Marquage de la premiere ligne utilisee pour commencer 
		marques.set (s.getNumero(), new Boolean (true));
		pile.push (s);
		lignes.add (s);
	
		// Parcours
		while (! pile.isEmpty ()) {
			// On depile une ligne du graphe
			Ligne u = pile.pop ();
			// On recupere iterateur d'adjacence de la ligne recuperee
			Iterator adj = this.voisins (u);
	
			// Tant que la ligne courante possede des voisins:
			while (adj.hasNext ()) {
				Ligne t = (Ligne) adj.next ();
				// Si la ligne n'est pas marquee:
				if (! marques.get (t.getNumero()).booleanValue()) {
					marques.set (t.getNumero(), new Boolean (true));
					pile.push (t);
					lignes.add(t);
				}
			}
		}	
	}
	
	/**
	 * Methode effectuant le calcul(naif) des transitions pour
	 * les ranger dans la liste d'adjacence.
	 * Chaque segment est compare avec tout les autres dans une boucle em
	 * paire, ceci donnant donc une complexité O(n²).
	 * 
	 * On relie les segments partageant une extremite, puis
	 * on lie chaque segment au sol si l'une de ses extremites
	 * est a la hauteur du sol.
	 */

	public void makeTransitions () {
		// On repart de listes d'adjacence vides
		for (ArrayList<Ligne> t : this.transitions) t.clear ();
		// Iterateur sur la liste des lignes du graphe
		Iterator segs = this.iterator ();
		
		// Coordonnees des deux segments selectionnes
		double x1, y1, x2, y2;
		double x11, y11, x21, y21;
		
		// Tant qu'il reste un segment dans la liste:
		while (segs.hasNext ()) {
			Ligne s = (Ligne) segs.next ();
			if (s instanceof Segment) {
				// Recuperation des infos sur le premier segment
				x1 = s.getX1 ();
				y1 = s.getY1 ();
				x2 = s.getX2 ();
				y2 = s.getY2 ();
				// Iterateur sur la liste des lignes du graphe
				Iterator segs2 = this.iterator ();
	
				// Pour chaque segment different du premier segment:
				while (segs2.hasNext ()) {
					Ligne s2 = (Ligne) segs2.next ();
					if ((s2 instanceof Segment) && s2 != s) {
						// Recuperation des infos sur le deuxieme segment
						x11 = s2.getX1 ();
						y11 = s2.getY1 ();
						x21 = s2.getX2 ();
						y21 = s2.getY2 ();
						// Si les deux segments partagent une extremite:
						if ((x11 == x1 && y11 == y1) ||
							(x21 == x1 && y21 == y1) ||
							(x11 == x2 && y11 == y2) ||
							(x21 == x2 && y21 == y2)) 
						{
							// On les relie par leurs transitions
							this.addTransition (s, s2);
						}
					}
					
					else if (s2 instanceof Sol) {
						double ySol = s2.getY1 ();
						// Si un segment est sur le sol:
						if (y1 == ySol || y2 == ySol) {
							// On le relie a sa transition
							this.addTransition (s, s2);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Verifie si le plateaux possede au moins un segment en partant du sol
	 * @return le plateau jouable ou non.
	 */
	public boolean isPlayable(){
		Iterator it = this.voisins(this.sol);
		
		return it.hasNext();
	
	}
	
	/**
	 * Verifie si chaque ligne du plateau possede au moins une transition
	 * @return les segments connectes ou non entre eux.
	 */
	public boolean isAllConnected(){
		Iterator it = this.lignes.iterator();
		Ligne l;
		Iterator voisins;
		
		while (it.hasNext()){
			l = (Ligne) it.next();
			voisins = this.voisins(l);
			if (!voisins.hasNext()) return false;
		}
		return true;
	}

	// DEBUGAGE
	
	/**
	 * Affiche numero et couleur de toutes les lignes du graphe
	 */
	public void debug () {
		
		Iterator it = this.lignes.iterator ();
		Ligne t;
		while (it.hasNext ()) {
			t = (Ligne)it.next();
			System.out.println (t.getNumero() + " ");
			System.out.println (t.getColor());
		}
		System.out.println ("FIN");
	}
}
