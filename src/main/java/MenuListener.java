/*
 * Handles every menu command of the window by matching the command text of the clicked item. It
 * then creates, saves, loads or closes boards in the editor, starts, loads or saves games, or
 * closes the window. A board is stored as a serialized GrapheLigne in a .hack file and a game as a
 * serialized Game in a .bush file. Each is written both at the chosen path and in the Bibliotheque
 * folder, where the open dialogs start. The game field links the branches: only loading or
 * starting a game sets it, and a game save writes whatever it holds.
 */
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

public class MenuListener implements ActionListener{
	private Fenetre fenetre;
	/**
	 * A single options dialog is reused for every new game, so its fields keep their values
	 * between openings until they are reset after a successful start.
	 */
	private DialogOptions opt = new DialogOptions();
	private Game game;
	
	public MenuListener(Fenetre fenetre){
		this.fenetre = fenetre;
	}

	public void actionPerformed(ActionEvent e) {
		JMenuItem it = (JMenuItem) e.getSource();
		// JMenuItem returns its label as the command when none was set, so the comparisons below
		// match the texts given in Menu.
		String com =it.getActionCommand();
		
		if(com.trim().compareTo("Nouveau plateau")==0){
			fenetre.setModeEdition();
			
			Plateau p = new Plateau();
			
			// A disabled tool button marks the active editor mode, so both flags being true means
			// no mode is selected.
			boolean isCreateMode = fenetre.getTools().getButtCreerSeg().isEnabled();
			boolean isMovingMode = fenetre.getTools().getButtMoveSeg().isEnabled();
			// The new board only gets mouse listeners when a tab is already open and a mode is
			// active. If both buttons are disabled, the creation listener is used because its
			// branch is tested first.
			if(fenetre.getTabbedPlateau().getTabCount() != 0 && (!isCreateMode || !isMovingMode)){
				EditionListener edit = fenetre.getEditionListener();
				
				if(!isCreateMode){
					CreationModeListener creatListener = edit.getCreationModeListener();
					p.addMouseListener(creatListener);
					p.addMouseMotionListener(creatListener);
					p.setCursor(new Cursor(Cursor.CROSSHAIR_CURSOR));
				}else{
					MovingModeListener movingListener = edit.getMovingModeListener();
					p.addMouseListener(movingListener);
					p.addMouseMotionListener(movingListener);
					p.setCursor(new Cursor(Cursor.HAND_CURSOR));
				}
			}
			
			fenetre.getTabbedPlateau().addPlateau(p);
			
		}else if(com.trim().compareTo("Sauvegarder plateau")==0){
			if(fenetre.getTabbedPlateau() != null && fenetre.getTabbedPlateau().getSelectedIndex() >= 0){
				HackenbushFileFilter editorFilter = new HackenbushFileFilter(new String[] { "hack" },"les fichiers d'edition de Hackenbush");
				JFileChooser fileChoose = new JFileChooser();
				fileChoose.setAcceptAllFileFilterUsed(false);
				fileChoose.addChoosableFileFilter(editorFilter);
				int retour = fileChoose.showSaveDialog(fenetre);
				if(retour == JFileChooser.APPROVE_OPTION){
					TabbedPlateau plateaux	= fenetre.getTabbedPlateau();
					String path 			= fileChoose.getSelectedFile().getAbsolutePath();
					String name 			= fileChoose.getSelectedFile().getName();
					
					// The extension is stripped from both name and path so that appending .hack
					// below never doubles it. Choosing niveau.hack gives the title niveau and a
					// file ending in niveau.hack, the same as choosing niveau.
					if(name.endsWith(".hack"))
						name = name.substring(0, name.lastIndexOf(".hack"));
					
					if(path.endsWith(".hack"))
						path = path.substring(0, path.lastIndexOf(".hack"));
					
					int index			= plateaux.getSelectedIndex();
					plateaux.setTitleAt(index,name);
					
					Plateau p = (Plateau) plateaux.getSelectedComponent();
					// Transitions are rebuilt from the current segments before the checks, because
					// isPlayable and isAllConnected only read the adjacency lists.
					p.getGrapheLigne().makeTransitions();
					p.setName(name);
					p.creerMiniature(".hack");
					
					// The board is refused when the ground has no neighbour, or when any line in
					// the list, the ground included, has no transition. The title, name and
					// miniature set above remain either way.
					if(!p.getGrapheLigne().isPlayable()){
						JOptionPane.showMessageDialog(fenetre,
							    "Vous ne pouvez pas sauvegarder de plateau qui n'a pas de segments connectes au sol !",
							    "Erreur de creation de plateau",
							    JOptionPane.ERROR_MESSAGE);
					}else if(!p.getGrapheLigne().isAllConnected()){
						JOptionPane.showMessageDialog(fenetre,
							    "Vous ne pouvez pas sauvegarder de plateauou tous les segments ne sont pas connectes",
							    "Erreur de creation de plateau",
							    JOptionPane.ERROR_MESSAGE);
					}else{
						try {
							FileOutputStream fos = new FileOutputStream(path+".hack");
							ObjectOutputStream oos = new ObjectOutputStream(fos);
							oos.writeObject(p.getGrapheLigne());
							oos.flush();
							oos.close();
							
							//Save dans la bibliotheque
							fos = new FileOutputStream("Bibliotheque/"+name+".hack");
							// The second copy goes to Bibliotheque, relative to the working
							// directory, under the bare name. If that folder is missing,
							// FileNotFoundException is shown by erreurFichier after the first file
							// has already been written.
							oos = new ObjectOutputStream(fos);
							oos.writeObject(p.getGrapheLigne());
							oos.flush();
							oos.close();
							
						} catch (FileNotFoundException e1) {
							e1.printStackTrace();
							erreurFichier(e1);
						} catch (IOException e2) {
							e2.printStackTrace();
							erreurFichier(e2);
						}
					}
					
				
				}
			}
		}else if (com.trim().compareTo("Sauvegarder partie")==0){
			
			// Nothing happens when the window has no current plateau. The object written is the
			// game held by this listener, not the board.
			if(fenetre.getPlateau()!= null){
				HackenbushFileFilter gameFilter = new HackenbushFileFilter(new String[] { "bush" },"les fichiers de jeu de Hackenbush");
				JFileChooser fileChoose = new JFileChooser();
				fileChoose.setAcceptAllFileFilterUsed(false);
				fileChoose.addChoosableFileFilter(gameFilter);
				int retour = fileChoose.showSaveDialog(fenetre);
				if(retour == JFileChooser.APPROVE_OPTION){
					String path 	= fileChoose.getSelectedFile().getAbsolutePath();
					String name 	= fileChoose.getSelectedFile().getName();
				
					
					if(name.endsWith(".bush"))
						name = name.substring(0, name.lastIndexOf(".bush"));
					
					if(path.endsWith(".bush"))
						path = path.substring(0, path.lastIndexOf(".bush"));
					
					fenetre.getPlateau().setName(name);
					fenetre.getPlateau().creerMiniature(".bush");
					
					try {
						System.out.println(path);
						System.out.println(name);
						FileOutputStream fos 	= new FileOutputStream(path+".bush");
						ObjectOutputStream oos 	= new ObjectOutputStream(fos);
						oos.writeObject(this.game);
						oos.flush();
						oos.close();
						
						//Save dans la bibliotheque
						fos = new FileOutputStream("Bibliotheque/"+name+".bush");
						oos = new ObjectOutputStream(fos);
						oos.writeObject(this.game);
						oos.flush();
						oos.close();
						
					} catch (FileNotFoundException e1) {
						e1.printStackTrace();
						erreurFichier(e1);
					} catch (IOException e2) {
						e2.printStackTrace();
						erreurFichier(e2);
					}
				}
			}
			
		}else if(com.trim().compareTo("Charger plateau")==0){
			HackenbushFileFilter editorFilter 	= new HackenbushFileFilter(new String[] { "hack" },"les fichiers d'edition de Hackenbush");
			ImagePreview preview 				= new ImagePreview();
			JFileChooser fileChoose 			= new JFileChooser("./Bibliotheque");
			fileChoose.setAcceptAllFileFilterUsed(false);
			fileChoose.addChoosableFileFilter(editorFilter);
			fileChoose.setAccessory(preview);
			fileChoose.addPropertyChangeListener(preview);
			
			int retour =fileChoose.showOpenDialog(fenetre);
			if(retour == JFileChooser.APPROVE_OPTION){
				Plateau p = new Plateau();
				
				String path = fileChoose.getSelectedFile().getAbsolutePath();
				String name = fileChoose.getSelectedFile().getName();
					
				// Everything from the last dot on is dropped for the tab title, so niveau.hack
				// gives niveau, and a name without a dot is kept whole.
				if(name.lastIndexOf(".") >= 0)
					name = name.substring(0,name.lastIndexOf("."));
				
				//Chargement du fichier
				try (FileInputStream fis = new FileInputStream(path);
						ObjectInputStream ois = new ObjectInputStream(fis)) {
					GrapheLigne gl = (GrapheLigne) ois.readObject();
					p.setGrapheLigne(gl);
				} catch (FileNotFoundException e1) {
					e1.printStackTrace();
					erreurFichier(e1);
					// Returning here keeps the window out of edition mode and adds no tab when
					// reading fails.
					return;
				} catch (IOException e2) {
					e2.printStackTrace();
					erreurFichier(e2);
					return;
				} catch (ClassNotFoundException e3) {
					e3.printStackTrace();
					erreurFichier(e3);
					return;
				}
				
				//Passage en edition
				fenetre.setModeEdition();
				EditionListener edit 	= fenetre.getEditionListener();
				Tools tools 			= fenetre.getTools();
				
				if(!tools.getButtCreerSeg().isEnabled()){
					p.addMouseListener(edit.getCreationModeListener());
					p.addMouseMotionListener(edit.getCreationModeListener());
					p.setCursor(new Cursor(Cursor.CROSSHAIR_CURSOR));
				}else if (!tools.getButtMoveSeg().isEnabled()){
					p.addMouseListener(edit.getMovingModeListener());
					p.addMouseMotionListener(edit.getMovingModeListener());
					p.setCursor(new Cursor(Cursor.HAND_CURSOR));
				}
				
				fenetre.getTabbedPlateau().add(name, p);
			}
			
		}else if(com.trim().compareTo("Charger partie")==0){
			HackenbushFileFilter gameFilter = new HackenbushFileFilter(new String[] { "bush" },"les fichiers de jeu de Hackenbush");
			ImagePreview preview 			= new ImagePreview();
			JFileChooser fileChoose 		= new JFileChooser("./Bibliotheque");
			fileChoose.setAcceptAllFileFilterUsed(false);
			fileChoose.addChoosableFileFilter(gameFilter);
			fileChoose.setAccessory(preview);
			fileChoose.addPropertyChangeListener(preview);
			int retour =fileChoose.showOpenDialog(fenetre);
			if(retour == JFileChooser.APPROVE_OPTION){
				
				Plateau p = new Plateau();
	
				String path = fileChoose.getSelectedFile().getAbsolutePath();
				try (FileInputStream fis = new FileInputStream(path);
						ObjectInputStream ois = new ObjectInputStream(fis)) {
					Game game= (Game) ois.readObject();
					
					// The loaded game replaces the held one, so a later Sauvegarder partie writes
					// this game.
					this.game = game;
					p.setGrapheLigne(game.getGrapheLigne());
					fenetre.setModeGame(game,p,"C'est au tour de "+game.getNameCurrentPlayer());
				
				} catch (FileNotFoundException e1) {
					e1.printStackTrace();
					erreurFichier(e1);
				} catch (IOException e2) {
					e2.printStackTrace();
					erreurFichier(e2);
				} catch (ClassNotFoundException e3) {
					e3.printStackTrace();
					erreurFichier(e3);
				}
								
			}
			
		}else if(com.trim().compareTo("Nouvelle partie")==0){
			int approve = 0;
			String path = "";
			do{
				approve = JOptionPane.showConfirmDialog(fenetre, this.opt, "Options",JOptionPane.OK_CANCEL_OPTION);
				path = opt.getNomJeu();
			}while(path.compareTo("")==0 && approve ==JOptionPane.OK_OPTION);
			
			if(approve ==JOptionPane.OK_OPTION){
				Plateau p = new Plateau();
				//Chargement du fichier
				try (FileInputStream fis = new FileInputStream(path);
						ObjectInputStream ois = new ObjectInputStream(fis)) {
					// The game name from the options is used directly as the path of a serialized
					// board file.
					GrapheLigne gl = (GrapheLigne) ois.readObject();
					p.setGrapheLigne(gl);
					
					// The game receives the same graph reference that was given to the board.
					Game g = new Game(gl);
					g.setPlayerBleu(opt.getNomBleu());
					g.setPlayerRouge(opt.getNomRouge());
					g.setCurrentPlayer(opt.getColorSelected());
					this.game=g;
					fenetre.setModeGame(this.game,p,"C'est au tour de "+opt.getNamePlayer());
					
					// The shared dialog is reset only after a successful start, so after a failed
					// read it still shows the previous choices.
					opt.setNomJeu("");
					opt.setNomRouge("rouge");
					opt.setNomBleu("bleu");
					
				} catch (FileNotFoundException e1) {
					e1.printStackTrace();
					erreurFichier(e1);
				} catch (IOException e2) {
					e2.printStackTrace();
					erreurFichier(e2);
				} catch (ClassNotFoundException e3) {
					e3.printStackTrace();
					erreurFichier(e3);
				}
			}
		}else if(com.trim().compareTo("Fermer un plateau")==0){
			if(fenetre.getTabbedPlateau() != null){
				// getSelectedIndex is -1 when no tab is selected, in which case nothing is
				// removed.
				int index =fenetre.getTabbedPlateau().getSelectedIndex();
				if(index >=0)
					fenetre.getTabbedPlateau().remove(index);
			}
		}else if(com.trim().compareTo("Quitter")==0){
			int approve = JOptionPane.showConfirmDialog(fenetre, "Etes vous sur de vouloir quitter ?", "Quitter",JOptionPane.OK_CANCEL_OPTION);
			if(approve ==JOptionPane.OK_OPTION){
				fenetre.dispose();
			}
		}
		
	}
	
	/* Previent l'utilisateur qu'un fichier n'a pas pu etre lu ou ecrit */
	private void erreurFichier(Exception e){
		// The dialog appends the exception's toString, its class and message, after the fixed
		// text.
		JOptionPane.showMessageDialog(fenetre,
			    "Le fichier n'a pas pu etre lu ou ecrit :\n"+e,
			    "Erreur de fichier",
			    JOptionPane.ERROR_MESSAGE);
	}
}
