/*
 * Builds a panel that collects the red and blue player names, which player moves first, and the
 * path of a game file. The constructor lays these out in a GridBagLayout of six rows, and the
 * getters read the same shared static components, so values typed or set here are what callers
 * later read back. The browse button routes to actionPerformed, which opens a file chooser limited
 * to hack files and writes the chosen absolute path into the game name field.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class DialogOptions extends JPanel implements ActionListener {
	private static final long serialVersionUID = 1L;
	// nom des joueurs
	private static JLabel labelNomJoueur = new JLabel(
			"Entrez les nom des joueurs");
	private static JLabel labelRouge = new JLabel("Rouge:");
	private static JLabel labelBleu = new JLabel("Bleu:");
	// Commence
	private static JLabel labelStart = new JLabel("Qui commence ?");

	private static JLabel labelParcourir = new JLabel("Nom du Jeu:", SwingConstants.LEFT);
	/**
	 * These components are static, so every DialogOptions instance reads and writes the same
	 * fields. The defaults rouge and bleu stay until the user types or setNomRouge and setNomBleu
	 * replace them.
	 */
	private static JTextField nomRouge = new JTextField("rouge", 5);
	private static JTextField nomBleu = new JTextField("bleu", 5);
	private static JTextField nomJeu = new JTextField(10);
	/**
	 * Putting rougeFirst and bleuFirst in one group makes choosing one deselect the other.
	 * rougeFirst starts selected, so red begins unless the user picks blue.
	 */
	private static final ButtonGroup bg = new ButtonGroup();
	private static final JRadioButton rougeFirst = new JRadioButton(
			"Joueur rouge", true);
	private static final JRadioButton bleuFirst = new JRadioButton(
			"Joueur bleu", false);
	private static final JButton buttonParcourir = new JButton("...");

	public DialogOptions() {
		GridBagLayout layout = new GridBagLayout();
		GridBagConstraints constraints = new GridBagConstraints();
		this.setLayout(layout);
		// The grid is four columns wide. The headings span all four, the name rows use columns 0
		// and 1, each radio button spans two, and the file row splits into 1, 2 and 1.
		constraints.fill = GridBagConstraints.BOTH;
		constraints.weightx = 1;
		constraints.weighty = 1;
		constraints.gridheight = 1;
		constraints.gridy = 0;
		constraints.gridx = 0;

		bg.add(rougeFirst);
		bg.add(bleuFirst);

		constraints.gridwidth = 4;
		labelNomJoueur.setFont(new Font(this.getFont().getFontName(), Font.BOLD,
				14));
		labelNomJoueur.setHorizontalAlignment(SwingConstants.CENTER);
		add(labelNomJoueur, constraints);

		constraints.gridwidth = 1;
		constraints.gridy = 1;
		labelRouge.setHorizontalAlignment(SwingConstants.CENTER);
		add(labelRouge, constraints);
		constraints.gridx = 1;
		add(nomRouge, constraints);
		constraints.gridy = 2;
		constraints.gridx = 0;
		labelBleu.setHorizontalAlignment(SwingConstants.CENTER);
		add(labelBleu, constraints);
		constraints.gridx = 1;
		add(nomBleu, constraints);

		constraints.gridwidth = 4;
		constraints.gridy = 3;
		constraints.gridx = 0;
		labelStart.setFont(new Font(this.getFont().getFontName(), Font.BOLD, 14));
		labelStart.setHorizontalAlignment(SwingConstants.CENTER);
		add(labelStart, constraints);
		constraints.gridwidth = 2;
		constraints.gridy = 4;
		add(rougeFirst, constraints);
		constraints.gridx = 2;
		add(bleuFirst, constraints);

		constraints.gridwidth = 1;
		constraints.gridy = 5;
		constraints.gridx = 0;
		add(labelParcourir, constraints);

		constraints.gridx = 1;
		constraints.gridwidth = 2;
		add(nomJeu, constraints);

		constraints.gridx = 3;
		constraints.gridwidth = 1;
		// VERTICAL fill leaves the browse button at its preferred width while it stretches to the
		// row height, so the text field beside it takes the spare width.
		constraints.fill = GridBagConstraints.VERTICAL;
		buttonParcourir.addActionListener(this);
		add(buttonParcourir, constraints);
	}

	public String getNomBleu() {
		return nomBleu.getText();
	}

	public String getNomRouge() {
		return nomRouge.getText();
	}

	/**
	 * Any state other than bleuFirst selected yields the red name, so red is the fallback starter.
	 */
	public String getNamePlayer() {
		if (bleuFirst.isSelected()) {
			return nomBleu.getText();
		} else {
			return nomRouge.getText();
		}
	}

	/**
	 * Game.setCurrentPlayer tests only for Color.RED and treats anything else as blue, so these
	 * two constants map onto the two players. It follows the same rule as getNamePlayer, so the
	 * name and colour always agree.
	 */
	public Color getColorSelected() {
		if (bleuFirst.isSelected()) {
			return Color.BLUE;
		} else {
			return Color.RED;
		}
	}

	public String getNomJeu() {
		return nomJeu.getText();
	}

	public void setNomRouge(String name) {
		nomRouge.setText(name);
	}

	public void setNomBleu(String name) {
		nomBleu.setText(name);
	}

	public void setNomJeu(String str) {
		nomJeu.setText(str);
	}

	/**
	 * Only the browse button is handled. The chooser opens in the relative directory
	 * ./Bibliotheque with the accept-all filter removed. ImagePreview is added both as accessory
	 * and as property listener, so it receives the chooser's change events. A cancelled dialog
	 * leaves nomJeu unchanged.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == buttonParcourir) {
			HackenbushFileFilter editorFilter = new HackenbushFileFilter(
					new String[] { "hack" },
					"les fichiers d'edition de Hackenbush");
			ImagePreview preview = new ImagePreview();
			JFileChooser fileChoose = new JFileChooser("./Bibliotheque");
			fileChoose.setAcceptAllFileFilterUsed(false);
			fileChoose.addChoosableFileFilter(editorFilter);
			fileChoose.setAccessory(preview);
			fileChoose.addPropertyChangeListener(preview);
			int retour = fileChoose.showOpenDialog(this);
			if (retour == JFileChooser.APPROVE_OPTION) {
				this.setNomJeu(fileChoose.getSelectedFile().getAbsolutePath());
			}
		}

	}

}
