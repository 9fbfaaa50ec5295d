package reader;

import instance.Instance;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import solution.Sequence;
import solution.Solution;

public class Reader {

	private File instanceFile;
	
	private File solutionFile;

    /**
     * Counts lines consumed, including skipped blank and "//" lines, so error messages point at
     * the file line; reset at the start of each read.
     */
    private int nbLignes;
    
    /**
     * Constructor of the class
     * @param name of the problem without the suffixes : [name].txt for the instance and [name]_sol.txt
     */
    public Reader(String name) throws Exception {
        super();
        if(name == null) {
        	System.out.println("ERREUR : Impossible d'ouvrir le fichier");
        	System.out.println("--> Assurez-vous que le nom du fichier est present dans les parametres de la ligne de commande");
        	throw new Exception();
        }
        this.instanceFile = new File(name+".txt");
        this.solutionFile = new File(name+"_sol.txt");
        this.nbLignes = 0;
    }
    
	public String getInstanceName() {
		return instanceFile.getName();
	}
	
	public String getSolutionName() {
		return solutionFile.getName();
	}
    
    /**
     * Constructor of the class
     * @param inputPath path of the instance file
     * @param outputPath path of the solution file
     */
    public Reader(String inputPath, String outputPath) throws Exception {
        super();
        if(inputPath == null || outputPath == null) {
        	System.out.println("ERREUR : Impossible d'ouvrir le fichier");
        	System.out.println("--> Assurez-vous que le nom du fichier est present dans les parametres de la ligne de commande");
        	throw new Exception();
        }
        this.instanceFile = new File(inputPath);
        this.solutionFile = new File(outputPath);
    }

    /**
     * Reads the instance file
     * @return the instance of the KEP
     */
    public Instance readInstance() {
	    nbLignes = 0;

    	Instance instance = null;
    	Scanner scanner = null;
        int nbPaires = 0;
    	int nbAltruistes = 0;
        int tailleMaxCycles = 0;
        int tailleMaxChaines = 0;
        
	    try {
	    	
	    	//Init
	        try {
	        	scanner = new Scanner(instanceFile);
	        }catch(FileNotFoundException ex) {
	        	System.out.println("ERREUR : Impossible d'ouvrir le fichier d'instance : "+instanceFile.getName());
	        	System.out.println("--> Assurez-vous que ce fichier est present dans le repertoire");
	        	return null;	
	        }
	        //NOMBRE DE PAIRES
	        try {
	        	// The four header values are read in this fixed order, one per non-comment line; a
	        	// failure has already been reported by readNextInteger, so null is returned
	        	// silently.
	        	nbPaires = this.readNextInteger(scanner,"le nombre de paires de patient-donneur");
	        } catch(Exception ex) {
	    	    return null;
	        }
	        
	        //NOMBRE DE DONNEURS ALTRUISTES
	        try {
	        	nbAltruistes = this.readNextInteger(scanner,"le nombre de donneurs altruistes");
	        } catch(Exception ex) {
	    	    return null;
	        }
	        
	        //TAILLE MAXIMALE DES CYCLES
	        try {
	        	tailleMaxCycles = this.readNextInteger(scanner,"la taille maximale des cycles");
	        } catch(Exception ex) {
	    	    return null;
	        }
	        
	        //TAILLE MAXIMALE DES CHAINES
	        try {
	        	tailleMaxChaines = this.readNextInteger(scanner,"la taille maximale des chaines");
	        } catch(Exception ex) {
	    	    return null;
	        }
	        	        
		    //MATRICE DES POIDS
	        instance = new Instance(tailleMaxCycles,tailleMaxChaines,nbPaires,nbAltruistes);
	        List<Integer> l;
	        // Matrix rows follow donor id order, altruists first; each row must hold exactly
	        // nbPaires integers.
	        for(int i = 0; i < nbPaires + nbAltruistes; i++) { //On commence d'abord par les altruistes
	        	try {
	        		l = readNextIntegers(scanner);
        			if(l.size() != nbPaires) {
        				System.out.println("ERREUR : Ligne "+nbLignes+" : Il faut autant de valeurs entieres \n\tqu'il y a de paires patient-donneur (ici : "+nbPaires+")");
        				System.out.println("--> Assurez-vous que cette ligne contienne bien "+nbPaires+" valeurs entieres \n\tseparees par des tabulations (ou espaces)");
        				return null;
        			}
	        		for(int j = 0; j < l.size(); j++) {
	        			// setPoids cannot fail here since i and j are within the sizes given to
	        			// the constructor.
	        			boolean set = instance.setPoids(i, j, l.get(j));
	        			if(!set) {
	        				System.out.println("ERREUR : Ligne "+nbLignes+" colonne : "+j+" : Non conforme avec les specifications du probleme");
		    				return null;
	        			}
	        		}
		        }catch(NumberFormatException ex) {
		        	System.out.println("ERREUR : Ligne "+nbLignes+" : Impossible de lire les valeurs des poids");
    				System.out.println("--> Assurez-vous que ce soit bien des valeurs entieres separees par des tabulations (ou espaces)");
    				return null;
		        }catch(NoElementException ex) {
		        	System.out.println("ERREUR : Ligne "+nbLignes+" : Il manque les poids pour le donneur id "+(i+1));
    				System.out.println("--> Assurez-vous que cette ligne contienne bien "+nbPaires+" valeurs entieres \n\tseparees par des tabulations (ou espaces)");
    				return null;
		        }
	        }
	        
	        return instance;

        } catch (Exception ex) {
        	System.out.println("Le fichier instance "+ instanceFile.getName()+" ne respecte pas le format demande");
	        System.out.println(ex);
    	    return null;
        } finally {
        	if(scanner != null) scanner.close();
        }
    }

    /**
     * Returns the next int that scanner finds
     * @param message description of the value being read, used in error messages
     * @return the int that scanner found
     * @throws Exception if no int value is found
     */
    private int readNextInteger(Scanner scanner, String message) throws Exception {
    	try {
    		int val = this.readNextInteger(scanner);
    		// Negative header values are clamped to 0 with a warning, so the matrix is never built
    		// with a negative size; the warning always mentions pairs whatever value was being
    		// read.
    		if(val < 0) {
    			System.out.println("WARNING : Ligne "+nbLignes+" : Le nombre de paires patient-donneur doit etre positif ou nul \n\t(trouve : ("+val+")");
    			val = 0;
    		}
    		return val;
    	}catch(NumberFormatException ex) {
    		this.errorMessageForInteger(message);
    		throw new Exception();
        }catch(NoElementException ex) {
        	this.errorMessageNoElementInteger(message);
    		throw new Exception();
        }
    }
    
    /**
     * Prints an error message when an int is not found
     * @param message
     */
    private void errorMessageForInteger(String message) {
    	System.out.println("ERREUR : Ligne "+nbLignes+" : Impossible de lire "+message);
    	System.out.println("--> Assurez-vous que ce soit bien une valeur entiere");
    }
    
    /**
     * Prints an error message of no element is found
     * @param message
     */
    private void errorMessageNoElementInteger(String message) {
    	System.out.println("ERREUR : Ligne "+nbLignes+" : Impossible de lire "+message);
    	System.out.println("--> Assurez-vous que cette valeur soit bien presente dans le fichier");
    } 
    
    /**
     * Returns the next int value that scanner found
     * @param scanner scanner for the instance file
     * @return the next int read in the scanner
     * @throws NumberFormatException if the value read is not an int value
     * @throws NoElementException if no value is found
     */
    private int readNextInteger(Scanner scanner) throws NumberFormatException, NoElementException {
    	if ( !scanner.hasNext() ) {
    		throw new NoElementException();
    	}
        String line = this.nextLine(scanner);
        // Blank lines and lines starting with "//" are skipped; a "//" preceded by spaces is not
        // treated as a comment.
        while ( line.isBlank() || line.startsWith("//")) {
    		if ( !scanner.hasNext() ) {
        		throw new NoElementException();
        	}
		    line = this.nextLine(scanner);
        } //Si on tombe sur une ligne vide ou commencant par //, on passe a la ligne suivante
        line = line.trim();
        // The whole trimmed line must be one integer; "3 4" throws NumberFormatException.
        return Integer.valueOf(line);
    }
    
    /**
     * Jumps to the next line of the scanner
     * @param scanner Scanner to operate on
     * @return  the next line of the scanner
     */
    private String nextLine(Scanner scanner) {
    	nbLignes++;
    	return scanner.nextLine();
    }
    
    /**
     * Returns all the int on the next non-empty line of scanner
     * @return all the int on the next non-empty line of scanner
     * @throws NumberFormatException if at least one value is not an int value
     * @throws NoElementException if no element is found
     */
    private List<Integer> readNextIntegers(Scanner scanner) throws NumberFormatException, NoElementException {
        List<Integer> l = new ArrayList<Integer>();
    	if ( !scanner.hasNext() ) {
    		throw new NoElementException();
    	}
        String line = this.nextLine(scanner);
        while ( line.isBlank() || line.startsWith("//")) {
    		if ( !scanner.hasNext() ) {
        		throw new NoElementException();
        	}
        	line = this.nextLine(scanner);
		} //Si on tombe sur une ligne vide ou commencant par "//", on passe a la ligne suivante
        // Splitting on single tabs or spaces leaves empty pieces for repeated separators, which
        // the blank test below drops.
        String [] values = line.split("[\t\\ ]");
        String s = "";
    	for (int i = 0; i < values.length; i++) {
        	s = values[i].trim(); 
            if(!s.isBlank()) { //Exclu notamment le cas qui arrive lorsqu'il y a deux tabulations consecutives
            	l.add(Integer.valueOf(s));
            }
        }
    	return l;
    }
    
    /**
     * Reads the solution file
     * @param instance the instance of the KEP corresponding to this solution
     * @return the solution of the KEP
     */
    public Solution readSolution(Instance instance) {
	    nbLignes = 0;
    	Scanner scanner = null;
        try {
        	Solution solution = new Solution(instance);
	        try {
	        	scanner = new Scanner(solutionFile);
	        }catch(FileNotFoundException ex) {
	        	System.out.println("ERREUR : Impossible d'ouvrir le fichier solution : "+solutionFile.getName());
	        	System.out.println("--> Assurez-vous que ce fichier est present dans le repertoire");
	        	return null;
	        }
        	
	        //COUT DE LA SOLUTION
        	try {
		        // The declared cost is stored as read; an empty solution file gives null without
		        // any message.
		        int cout = this.readNextInteger(scanner);
		        solution.setCost(cout);
        	}catch(NumberFormatException ex) {
        		System.out.println("ERREUR : Ligne "+nbLignes+" : Impossible de lire le cout de la solution");
				System.out.println("--> Assurez-vous que ce soit bien une valeur entiere");
				return null;
        	}catch(NoElementException ex) {
        		return null;
            }

        	//CYCLES ET CHAINES
	        List<Integer> l = new ArrayList<Integer>();
        	try {
        		l = this.readNextIntegers(scanner);
	        }catch(NumberFormatException ex) {
	        	System.out.println("ERREUR : Ligne "+nbLignes+" : Impossible de lire les valeurs des ids du cycle ou de la chaine");
	        	System.out.println("--> Assurez-vous que ce soit bien des valeurs entieres separees par des tabulations (ou espaces)");
				return null;
	        }catch(NoElementException ex) {
	        	// A file with a cost but no sequence lines gives an empty solution rather than an
	        	// error.
	        	l = new ArrayList<Integer>();
	        }
	        // Each following non-empty line becomes one Sequence, in file order; the loop ends
	        // only at end of file because blank lines are skipped, not returned as empty lists.
	        while (!l.isEmpty()) { //On a au moins une sequence
	        	Sequence seq = new Sequence(instance);
	        	for (Integer val:l) {
	        		seq.add(val);
				}
	        	solution.add(seq);
	        	try {
	        		l = this.readNextIntegers(scanner);
		        }catch(NumberFormatException ex) {
		        	System.out.println("ERREUR : Ligne "+nbLignes+" : Impossible de lire les valeurs des ids du cycle ou de la chaine");
		        	System.out.println("--> Assurez-vous que ce soit bien des valeurs entieres separees par des tabulations (ou espaces)");
					return null;
		        }catch(NoElementException ex) {
		        	l = new ArrayList<Integer>();
		        }
	        }
	        
	        return solution;
        } catch (Exception ex) {
        	System.out.println("Le fichier solution "+ solutionFile.getName()+" ne respecte pas le format demande");
	        System.out.println(ex);
    	    return null;
        } finally {
        	if(scanner != null) scanner.close();
        }
    }

    /**
     * Simple test to see if the reader work correctly
     * @param args
     */
    public static void main(String[] args) {
		try {
	        Reader r = new Reader("testInstance");
	        Instance instance = r.readInstance();
	        r.readSolution(instance);
		} catch (Exception e) {
			System.err.println(e);
		}
    }

}
