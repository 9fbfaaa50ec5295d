package checker;

import instance.Instance;

import java.io.File;

import reader.Reader;

import solution.Solution;

/**
 * Checker for the KEP
 * 
 * Usage : java -jar CheckerKEP.jar <nomInstance>
 * If <nomInstance> == "-all" then it checks every solution in this directory
 * Otherwise it looks for the files [nomInstance].txt for the instance description
 * and [nomInstance]_sol.txt for the solution to check (and must be in this directory)
 *
 */

public class Checker {

	private Solution solution;
	private Instance instance;

	/**
	 * Constructor of the class Checker
	 * @param instance the instance of the KEP
	 * @param solution the solution to check
	 */
	public Checker(Instance instance, Solution solution) {
		super();
		this.instance = instance;
		this.solution = solution;
	}

	/**
	 * Tests if the solution is a valid solution for the instance
	 * @return true if the solution is valid
	 * Otherwise returns false
	 */
	public boolean check() {
		// Validity is decided entirely by Solution.check(); the Instance held here is not
		// consulted directly, so the verdict depends on the Solution having been built with that
		// same instance.
		if(!this.verifierSolution()) {
			System.out.println(this.messageErreur());
		    return false;
		}
		System.out.println(this.messageOk());
		return true;		
	}
	
	/**
	 * Welcome message
	 * @return the message to print when the checker is launched
	 */
	private static String welcomeMessage() {
		String message = "==================================================================\n";
		message += "=\t\t\t Bienvenue  \t\t\t\t =\n";
		message += "=\t\t\t Checker KEP  \t\t\t\t =\n";
		message += "==================================================================\n";
		return message;
	}
	
	/**
	 * Checks if the solution is valid
	 * @return true if the solution is valid
	 */
	private boolean verifierSolution() {
		return solution.check();
	}
	
	/**
	 * Error message to print when the solution is not valid
	 * @return the message
	 */
	private String messageErreur() {
		String message = "\nxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx\n";
		message += "x\t\tLa solution n\'est pas faisable\t\t\tx\n";
		message += "x\t\tIl faut bien verifier le code\t\t\tx\n";
		message += "xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx\n";
		return message;
	}
	
	/**
	 * Error message to print when a reading problem occurs
	 * @return the message
	 */
	private static String messageProbleme() {
		String message = "\nxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx\n";
		message += "x\t\t\tIl y a eu un probleme\t\t\tx\n";
		message += "xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx\n";
		return message;
	}
	
	/**
	 * Message to print when the solution is valid
	 * @return the message
	 */
	private String messageOk() {
		String message = "\n!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!\n";
		message += "!!!\t\t\tLa solution est correcte \t\t!!!\n";
		message += "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!\n";
		return message;
	}

    public static void main(String[] args) {
    	checkWithCommandLine(args);
    }

	/**
	 *Tests one file
	 * @param name: of the instance (corresponds to the path name).
	 * @return true if a solution is valid
	 */
    private static boolean testOneFile(String name) {
		// Every failure, including an exception thrown by the Reader constructor or by
		// Solution.check(), ends as a printed problem message and false, so one bad file never
		// stops a "-all" run.
		try {
			Reader reader = new Reader(name);
			System.out.println("... read instance : "+reader.getInstanceName());

			//Read instance		
			Instance instance = reader.readInstance();
			// Reading the instance first matters because the solution is parsed against it; a null
			// instance means the reader already printed the cause.
			if(instance == null) {
				System.out.println(messageProbleme());
				return false;
			}
			
			//Read solution
			System.out.println("... read solution : "+reader.getSolutionName());
			Solution solution = reader.readSolution(instance);
			if(solution == null) {
				System.out.println(messageProbleme());
				return false;
			}
			
			//Check
			System.out.println("... check solution");
			Checker checker = new Checker(instance,solution);
			// The boolean is what the "-all" loop counts as a correct solution.
			return checker.check();
			
		}catch(Exception ex){
			System.out.println(messageProbleme());
			return false;
		}
    }
    
    /**
     * Tests a set of files
     * @param args arguments from the command line
     * if ["-all"] then tests all files
     * Otherwise tests the file with path name [args]
     */
    private static void checkWithCommandLine(String[] args) {
		System.out.println(welcomeMessage());
		// Exactly one argument is accepted, either "-all" or an instance name without its ".txt"
		// suffix.
		if(args.length != 1) {
			System.out.println("--> Assurez vous de donner un seul argument dans la ligne de commande");
			System.out.println("--> \"java -jar CheckerKEP.jar nomInstance\" pour tester l\'instance nommee \"nomInstance\"");
			System.out.println("--> \"java -jar CheckerKEP.jar -all\" pour tester toutes les solutions du repertoire courant");
			return;
		}
	    if(args[0].equals("-all")) {
	    	//Init
	    	File folder = new File(".");
	    	// listFiles() returns null if "." cannot be listed, so both null and empty lead to the
	    	// same warning.
	    	File[] listOfFiles = folder.listFiles();
	    	if(listOfFiles == null || listOfFiles.length == 0) {
	    		System.out.println("WARNING : Il n\'y a aucun fichier dans le repertoire courant");
	    		return;
	    	}
	    	int nbSols = 0;
	    	int nbSolsCorrect = 0;
	    	// A first pass only counts candidates so that the total can be printed, and an empty
	    	// run reported, before any file is checked.
	    	for (File file : listOfFiles) {
			    if (file.isFile()) {
			    	if(file.getName().endsWith("_sol.txt")) {
			    		nbSols++;
			    	} 
			    }
		    }
	    	
	    	System.out.println("... nombre de fichiers de solutions a verifier : "+nbSols+"\n");
	    	if(nbSols == 0) {
	    		System.out.println("WARNING : Il n\'y a aucun fichier a verifier");
	    		System.out.println("--> Les fichiers  a verifier doivent de terminer par \"_sol.txt\"");
	    		return;
	    	}

	    	//Check
	    	for (File file : listOfFiles) {
			    if (file.isFile()) {
			    	if(file.getName().endsWith("_sol.txt")) {
			    		String name = file.getName();
			    		// replace removes every occurrence, not only the suffix, so a name such as
			    		// "a_sol.txt_sol.txt" becomes "a"; the result is then passed to Reader,
			    		// which appends ".txt" and "_sol.txt" again.
			    		name = name.replace("_sol.txt", "");
					    if(testOneFile(name)) {
					    	nbSolsCorrect++;
					    }
			    	} 
			    }
		    }
	    	System.out.print("\n... "+nbSolsCorrect);
	    	// The French wording is singular for 0 or 1 and plural from 2 on, for example "1
	    	// solution correcte sur 3 solutions testees".
	    	if(nbSolsCorrect < 2) {
	    		System.out.print(" solution correcte sur ");
	    	}else {
	    		System.out.print(" solutions correctes sur ");
	    	}
	    	if(nbSols < 2) {
	    		System.out.println(nbSols+" solution testee");
	    	}else {
	    		System.out.println(nbSols+" solutions testees");
	    	}
	    }else {
	    	// In single-file mode the result is printed by check() but not summarised.
	    	testOneFile(args[0]);
	    }
    }
}
