import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * La barre sous le plateau en mode jeu: a qui de jouer, annuler et refaire.
 */
public class StatusBar extends JPanel {
	private static final long serialVersionUID = 1L;
	private JLabel labelTurn = new JLabel();
	private JButton buttonUndo = new JButton("Annuler");
	private JButton buttonRedo = new JButton("Refaire");
	private GameListener listener;
	
	public StatusBar(String text, GameListener listener, Color color){
		super(new BorderLayout());
		this.listener=listener;
		setLabelTurn(text, color);
		// Rien a annuler ni a refaire avant le premier coup
		buttonUndo.setEnabled(false);
		buttonRedo.setEnabled(false);
		buttonUndo.addActionListener(listener);
		buttonRedo.addActionListener(listener);
		
		JPanel boutons=new JPanel();
		boutons.add(buttonUndo);
		boutons.add(buttonRedo);
		add(labelTurn, BorderLayout.CENTER);
		add(boutons, BorderLayout.EAST);
	}
	
	public JButton getButtonUndo(){
		return buttonUndo;
	}
	
	public JButton getButtonRedo(){
		return buttonRedo;
	}
	
	public void setLabelTurn(String text, Color color){
		labelTurn.setText(text);
		labelTurn.setForeground(color);
	}
	
	public void removeListener(){
		buttonUndo.removeActionListener(listener);
		buttonRedo.removeActionListener(listener);
	}
}
