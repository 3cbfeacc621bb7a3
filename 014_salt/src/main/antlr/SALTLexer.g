header {
package de.tum.in.salt.antlr;
}

/**
 * Lexer of SALT specifications. The token types are those of SALTParserTokenTypes
 * (SALTParserTokenTypes.txt); keywords are the literals of that vocabulary.
 */
class SALTLexer extends Lexer;

options {
	importVocab = SALTParser;
	testLiterals = false;
	k = 3;
	charVocabulary = '\u0000'..'\uFFFE';
	caseSensitiveLiterals = true;
}

{
	/** whether white space is skipped or returned as WS tokens */
	private boolean skipWhitespace = true;

	/** offset of the next character to be read, i.e. where the last token ends */
	private int position = 0;

	public void setSkipWhitespace(boolean skip) {
		skipWhitespace = skip;
	}

	public int getPosition() {
		return position;
	}

	public void resetPosition() {
		position = 0;
	}

	public void consume() throws CharStreamException {
		// characters read while guessing are rewound, so only real matches move the position
		if (inputState.guessing == 0) position++;
		super.consume();
	}
}

WS
	:	( ' ' | '\t' | '\f' | '\r' | '\n' { newline(); } )+
		{ if (skipWhitespace) $setType(Token.SKIP); }
	;

SL_COMMENT
	:	"//" (~('\n' | '\r'))*
	;

COMMA		: ',' ;
LBRACKET	: '[' ;
RBRACKET	: ']' ;
LPAREN		: '(' ;
RPAREN		: ')' ;
SLASH		: '/' ;
BACKSLASH	: '\\' ;
STAR		: '*' ;
QUESTION	: '?' ;
PLUS		: '+' ;
SEMICOLON	: ';' ;
AT			: '@' ;
OR			: '|' ;
AND			: '&' ;
NOT			: '!' ;
IMPL		: "->" ;
EXACTLY		: '=' ;
GREATERTHAN	: '>' ;
GREATEROREQUAL	: ">=" ;

COLON
	:	':' ( '=' { $setType(ASSIGN); } )?
	;

LESSTHAN
	:	'<' ( '=' { $setType(LESSOREQUAL); } | "->" { $setType(EQU); } )?
	;

RANGE
	:	".."
	;

NUMBER
	:	( '0'..'9' )+ ( ( FRACT ) => FRACT { $setType(FLOAT); } )?
	;

protected FRACT
	:	'.' ( '0'..'9' )+
	;

IDENT
	options { testLiterals = true; }
	:	PURE_IDENT
	;

protected PURE_IDENT
	:	( 'a'..'z' | 'A'..'Z' | '_' ) ( 'a'..'z' | 'A'..'Z' | '_' | '0'..'9' )*
	;

STRING_BOOL
	:	'"' ( STRING_ESC | ~( '"' | '\\' | '\n' | '\r' ) )* '"'
	;

protected STRING_ESC
	:	'\\' ~( '\n' | '\r' )
	;
