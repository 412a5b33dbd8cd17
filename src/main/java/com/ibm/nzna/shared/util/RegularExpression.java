package com.ibm.nzna.shared.util;

import org.apache.oro.text.regex.MalformedPatternException;
import org.apache.oro.text.regex.Pattern;
import org.apache.oro.text.regex.PatternCompiler;
import org.apache.oro.text.regex.PatternMatcher;
import org.apache.oro.text.regex.PatternMatcherInput;
import org.apache.oro.text.regex.Perl5Compiler;
import org.apache.oro.text.regex.Perl5Matcher;
import org.apache.oro.text.regex.Perl5Substitution;
import org.apache.oro.text.regex.StringSubstitution;
import org.apache.oro.text.regex.Substitution;
import org.apache.oro.text.regex.Util;

/**
 *  class used for finding and replacing strings of text with a regular expression
 */
public class RegularExpression {

	/**
	* used to substitute one substring in for another one.
	* @param	 regularExpression  	the regular expression pattern to search for
	* @param	 substitution  	text to be put in place of the regular expression
	* @param	 input  the input to substitute on
	*/
	public static String substitute(String regularExpression, String substitution, String input) {
		// Replaces every match of a Perl5 regex in input. Because this is a Perl5Substitution, the
		// replacement may use group references such as $1.
		PatternMatcher matcher = new Perl5Matcher();
		Pattern pattern = null;
		PatternCompiler compiler = new Perl5Compiler();
		
		// -1 is the ORO value for replacing every match rather than a fixed count.
		int limit = -1;

		// create the pattern to look for.
		try {
			// A malformed pattern is reported on standard error, not thrown.
			pattern = compiler.compile(regularExpression);
		} catch (MalformedPatternException e) {
			System.err.println("Bad pattern.");
			System.err.println(e.getMessage());
			return input;
		}
		
		return Util.substitute(matcher, pattern, new Perl5Substitution(substitution), input, limit);		 
	}

	/**
	* used to substitute one substring in for another one.
	* @param   result  the buffer receiving the substituted text
	* @param	 regexPattern  	the regular expression pattern to search for
	* @param	 substitution  	text to be put in place of the regular expression
	* @param	 stringBufferInput  the input to substitute on
	*/
	public static void substitute(StringBuffer result, String regexPattern, String substitution, StringBuffer stringBufferInput) {
		// Appends the substituted text to result. A StringSubstitution inserts the replacement
		// literally, so $1 is not expanded. The input is copied to a char array, and
		// stringBufferInput is left unchanged.
		PatternMatcher matcher = new Perl5Matcher();
		Pattern pattern = null;
		PatternCompiler compiler = new Perl5Compiler();
		
		char[] patternInputArray = new char[stringBufferInput.length()];
		
		stringBufferInput.getChars(0,stringBufferInput.length(), patternInputArray, 0);
		
		PatternMatcherInput input = new PatternMatcherInput(patternInputArray);
		StringSubstitution subst = new StringSubstitution(substitution);
		
		// create the pattern to look for.
		try {
			pattern = compiler.compile(regexPattern);
		} catch (MalformedPatternException e) {
			System.err.println("Bad pattern.");
			System.err.println(e.getMessage());
			result.append(stringBufferInput);
			return;
		}
		
		Util.substitute(result, matcher, pattern, (Substitution) subst, input, -1);
	}
}
