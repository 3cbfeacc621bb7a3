package de.tum.in.salt;

import antlr.CharBuffer;
import antlr.LexerSharedInputState;
import antlr.Token;

import de.tum.in.salt.antlr.SALTLexer;
import de.tum.in.salt.antlr.SALTParserTokenTypes;

import java.io.IOException;
import java.io.Reader;
import java.util.Map;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.StyledDocument;

/**
 * Syntax highlighter for SALT. Uses the SALTLexer to get
 * syntax tokens from the input and sets the corresponding
 * attributes in the given document.
 * 
 *
 */
@SuppressWarnings("all")
public class SyntaxHighlight implements SALTParserTokenTypes {

	/**
	 * These keys are used to retrieve the attributes used for the various
	 * token classes.
	 * The attributes must be passed as a map in the constructor of this
	 * class.
	 */
	public static final String DEFAULT_STYLE = "DEFAULT_STYLE";
	public static final String ASSERT_STYLE = "ASSERT_STYLE";
	public static final String KEYWORD_STYLE = "KEYWORD_STYLE";
	public static final String OPERATOR_STYLE = "OPERATOR_STYLE";
	public static final String IDENT_STYLE = "IDENT_STYLE";
	public static final String QUOTED_IDENT_STYLE = "QUOTED_IDENT_STYLE";
	public static final String REGEXP_STYLE = "REGEXP_STYLE";
	public static final String DELIMITER_STYLE = "DELIMITER_STYLE";
	public static final String WHITESPACE_STYLE = "WHITESPACE_STYLE";
	public static final String COMMENT_STYLE = "COMMENT_STYLE";
	public static final String NUMBER_STYLE = "NUMBER_STYLE";	
	public static final String RANGE_STYLE = "RANGE_STYLE";
	

	/*
	 * The style attributes used for the various
	 * lexical token classes
	 */
	private AttributeSet defaultStyle;
	private AttributeSet assertStyle;
	private AttributeSet keywordStyle;
	private AttributeSet operatorStyle;
	private AttributeSet identStyle;
	private AttributeSet quotedIdentStyle;
	private AttributeSet regExpStyle;
	private AttributeSet delimiterStyle;
	private AttributeSet whitespaceStyle;
	private AttributeSet commentStyle;
	private AttributeSet numberStyle;	
	private AttributeSet rangeStyle;	
	
	/** The ANTRL lexer */
	private SALTLexer lexer;
	
	/** Custom reader that wraps a StyledDocument for use with the lexer */
	private DocumentReader documentReader;

	/**
	 * Create a new syntax highlighter
	 * @param styles the map of AttributeSet for the various tokens.
	 *  The keys are given by the *_STYLE constants of the {@link SyntaxHighlight} class
	 */
	public SyntaxHighlight(Map styles) {
		
		defaultStyle = (AttributeSet) styles.get(DEFAULT_STYLE);
		assertStyle = (AttributeSet) styles.get(ASSERT_STYLE);
		keywordStyle = (AttributeSet) styles.get(KEYWORD_STYLE);
		operatorStyle = (AttributeSet) styles.get(OPERATOR_STYLE);
		identStyle = (AttributeSet) styles.get(IDENT_STYLE);
		quotedIdentStyle = (AttributeSet) styles.get(QUOTED_IDENT_STYLE);
		regExpStyle = (AttributeSet) styles.get(REGEXP_STYLE);
		delimiterStyle = (AttributeSet) styles.get(DELIMITER_STYLE);
		whitespaceStyle = (AttributeSet) styles.get(WHITESPACE_STYLE);
		commentStyle = (AttributeSet) styles.get(COMMENT_STYLE);
		numberStyle = (AttributeSet) styles.get(NUMBER_STYLE);
		rangeStyle = (AttributeSet) styles.get(RANGE_STYLE);

		
		// The reader is created before the lexer because the lexer's character buffer pulls its
		// input from it; setDocument later swaps the text without rebuilding the lexer.
		documentReader = new DocumentReader(this);
		
		lexer = new SALTLexer(new LexerSharedInputState(new CharBuffer(documentReader)));
		// Whitespace tokens must be returned, not skipped, so that every character falls inside
		// some token and the range from the previous end to the lexer position covers the whole
		// gap.
		lexer.setSkipWhitespace(false);
	}

	/**
	 * Highlights the given document. Blocks for the whole time, so for larger
	 * documents should only be called from a worker thread to keep the GUI
	 * responsive.
	 * 
	 * @param document the document
	 */
	public void highlightDocument(StyledDocument document) {
		// Start offset of the next range to style; after the loop it is also where the catch block
		// begins the fallback styling.
		int prevEndPos = 0;
		try {
			// The document text is copied once here, so edits made while highlighting runs are not
			// seen by the lexer.
			documentReader.setDocument(document);
			// All three resets are needed to reuse one lexer across calls: leftover text, buffered
			// lookahead, or a stale position would shift every computed range.
			lexer.resetText();
			lexer.getInputState().reset();
			lexer.resetPosition();
			
			Token token = null;
			
			while ((token = lexer.nextToken()) != null) {
				
				AttributeSet style = null;
				
				// switch style based on token type
				
				switch (token.getType()) {
			
				// End of input ends the method at once, so the EOF token itself is never styled.
				case EOF:
					// we have read the end of the document
					return;
				
				case ASSERT:
					style = assertStyle;
					break;
				
				// various keywords
				case BUILTINMACRORELEASES:
				case BUILTINMACROUNTIL:
				case BUILTINMACROSINCE:
				case BUILTINMACROUNTILINPAST:
				case BUILTINMACROTRIGGERED:
				case BUILTINMACRORELEASESINPAST:
				case BUILTINMACROUPTO:
				case BUILTINMACROFROM:
				case BUILTINMACROBEFORE:
				case BUILTINMACROAFTER:
				case BUILTINMACROBETWEENINPAST:
				case BUILTINMACROUPTOINPAST:
				case BUILTINMACROFROMINPAST:
				case BUILTINMACROBETWEEN:
				case BUILTINMACROREJECTON:
				case BUILTINMACROACCEPTON:
				case BUILTINMACROAND:
				case BUILTINMACROOR:
				case BUILTINMACROIMPLIES:
				case BUILTINMACROEQUALS:
				case BUILTINMACROALWAYS:
				case BUILTINMACRONEVER:
				case BUILTINMACROEVENTUALLY:
				case BUILTINMACRONEXT:
				case BUILTINMACROHISTORICALLY:
				case BUILTINMACROALWAYSINPAST:
				case BUILTINMACRONEVERINPAST:
				case BUILTINMACROONCE:
				case BUILTINMACROEVENTUALLYINPAST:
				case BUILTINMACROPREVIOUS:
				case BUILTINMACRONEXTINPAST:
				case BUILTINMACROINCLUSIVE:
				case BUILTINMACROEXCLUSIVE:
				case BUILTINMACROOPTIONAL:
				case BUILTINMACROREQUIRED:
				case BUILTINMACROWEAK:
				case BUILTINMACROINCL:
				case BUILTINMACROEXCL:
				case BUILTINMACROOPT:
				case BUILTINMACROREQ:
				case BUILTINMACRONOT:
				case BUILTINMACRONEXTN:
				case BUILTINMACROOCCURRING:
				case BUILTINMACROHOLDING:
				case BUILTINMACROPREVIOUSN:
				case BUILTINMACRONEXTNINPAST:
				case BUILTINMACROOCCURRINGINPAST:
				case BUILTINMACROHOLDINGINPAST:
				case BUILTINMACROTIMED:
				case DEFINE:
				case AS:
				case IN:
				case IF:
				case THEN:
				case ELSE:
				case ENUMERATE:
				case ALLOF:
				case SOMEOF:
				case NONEOF:
				case EXACTLYONEOF:
				case LIST:
				case WITH:
				case WITHOUT:
				case DECLARE:
				case TRUE:
				case FALSE:
					style = keywordStyle;
					break;
				// Operators
				case OR:
				case AND:
				case IMPL:
				case EQU:
				case NOT:
					style = operatorStyle;
					break;
				case IDENT:
				case IDENT_BOOL:
					style = identStyle;
					break;
				case STRING_BOOL:
					style = quotedIdentStyle;
					break;
				
				
				// These punctuation tokens get the regular expression style rather than the
				// delimiter style.
				case SLASH:
				case QUESTION:
				case BACKSLASH:
				case STAR:
				case PLUS:
				case SEMICOLON:
				case COLON:
					style = regExpStyle;
					break;
				case LBRACKET:
				case RBRACKET:
				case LPAREN:
				case RPAREN:
				case COMMA:
				case AT:
				case ASSIGN:
					style = delimiterStyle;
					break;
				case SL_COMMENT:
					style = commentStyle;
					break;
				
				case WS:
					style = whitespaceStyle;
					break;
				case NUMBER:
				case FLOAT:
					style = numberStyle;
					break;
				case GREATEROREQUAL:
				case LESSOREQUAL:
				case GREATERTHAN:
				case LESSTHAN:
				case EXACTLY:
				case RANGE:
					style = rangeStyle;
					break;
				
				// Token types not listed here, such as those for internal lexer rules, fall
				// through to the default style below.
				default:
					style = null;				
				}
				
				// The end of the current token is taken from the lexer's
				// position counter; the token starts where the previous one ended.
				
				int endPos = lexer.getPosition();
				
				// the lexer has run past the end of the document
				if (endPos > document.getLength())
					return;
				
				// A missing map entry leaves the style null, so it falls back to the default
				// style; if that is missing too, the range keeps its current attributes.
				if (style == null)
					style = defaultStyle;
				if (style != null) {
					// its possible that attribute set is null for certain tokens
					document.setCharacterAttributes(prevEndPos, endPos - prevEndPos, style, true);
				}
				
				// Updated even when no attributes were set, so the next token still starts at the
				// right offset.
				prevEndPos = endPos;
			}
		} catch (Exception e) {
			// Fall back to the default style for the rest of the document.
			if (defaultStyle != null)
				document.setCharacterAttributes(prevEndPos, document.getLength() - prevEndPos, defaultStyle, true);
		}	
	}
	
	/**
	 * Reader that wraps a StyledDocument object
	 *
	 */
	static class DocumentReader extends Reader {
		
		/**
		 * Create a new DocumentReader
		 * @param highlighter container object
		 */
		DocumentReader(SyntaxHighlight highlighter) {
			this.highlighter = highlighter;
		}
		
		/**
		 * Set the document to be read
		 * @param document the document
		 */
		void setDocument(StyledDocument document) {
			try {
				// The whole text is read as a string so the lexer can pull it in chunks without
				// further document locking.
				this.documentText = document.getText(0, document.getLength());
				pos = 0;
			} catch (BadLocationException e) {
				e.printStackTrace();
				// After a failed read the text is null, and ready and read will throw a
				// NullPointerException; highlightDocument catches it and applies the default
				// style.
				this.documentText = null;
			}
		}
		
		/*
		 * @see java.io.Reader#ready()
		 */
		public boolean ready() throws IOException {
			// True while unread characters remain; for example, with 10 characters and pos 10
			// nothing is ready.
			return pos < documentText.length();
		}

		/*
		 * @see java.io.Reader#read(char[], int, int)
		 */
		public int read(char[] cbuf, int off, int len) throws IOException {
			// Returns -1 once all characters are used, which the lexer takes as end of input.
			if (pos >= documentText.length())
				return -1;
			
			// Copies at most len characters; with 10 characters, pos 8 and len 5, readLen is 2.
			int readLen = Math.min(this.documentText.length() - pos, len);
			this.documentText.getChars(pos, pos + readLen, cbuf, off);
			pos += readLen;
			return readLen;
		}

		/*
		 * @see java.io.Reader#close()
		 */
		public void close() throws IOException {
			// Dropping the text makes any later read throw until setDocument is called again.
			this.documentText = null; 
		}
		
		/** the text to be read */
		private String documentText;
		
		/** position of the first yet-to-be-read character */
		private int pos;
		
		/** syntax highlighter object that wraps this reader */
		private final SyntaxHighlight highlighter;
		
	}
}
