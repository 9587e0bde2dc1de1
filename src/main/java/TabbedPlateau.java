import javax.swing.JTabbedPane;

/**
 * Les onglets de l'editeur, un Plateau par onglet.
 */
public class TabbedPlateau extends JTabbedPane {
	private static final long serialVersionUID = 1L;
	/* numero du prochain titre par defaut*/
	private int nbPlateaux = 0;
	
	/**
	 * @return le plateau de l'onglet selectionne, ou null s'il n'y a pas d'onglet.
	 */
	public Plateau getSelectedPlateau(){
		return (Plateau) getSelectedComponent();
	}
	
	/**
	 * Ajoute le plateau dans un nouvel onglet et le selectionne.
	 */
	public void addPlateau(Plateau p){
		nbPlateaux++;
		addTab("Plateau "+nbPlateaux, p);
		setSelectedComponent(p);
	}
}
