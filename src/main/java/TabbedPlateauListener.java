import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * Quand l'utilisateur change d'onglet, les boutons annuler et refaire
 * suivent l'historique du plateau selectionne.
 */
public class TabbedPlateauListener implements MouseListener {
	private Fenetre fenetre;
	
	public TabbedPlateauListener(Fenetre fenetre){
		this.fenetre=fenetre;
	}

	public void mouseClicked(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public void mousePressed(MouseEvent e) {
	}

	/* l'onglet est deja selectionne quand le bouton est relache*/
	public void mouseReleased(MouseEvent e) {
		Plateau plateau=fenetre.getCurrentPlateau();
		if(plateau!=null){
			Tools tools=fenetre.getTools();
			tools.getButtUndo().setEnabled(plateau.getUndoManager().canUndo());
			tools.getButtRedo().setEnabled(plateau.getUndoManager().canRedo());
		}
	}
}
