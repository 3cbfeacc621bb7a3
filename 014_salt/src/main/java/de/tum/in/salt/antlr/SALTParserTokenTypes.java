/*
 * Integer ids for each token kind that the SALT lexer and parser share. SyntaxHighlight implements
 * this interface so its switch can name the ids unqualified and map each kind to a style. Every
 * value must stay a distinct compile-time constant, or those case labels would clash and fail to
 * compile.
 */
package de.tum.in.salt.antlr;

public interface SALTParserTokenTypes {
	/**
	 * The highlighter stops at EOF, so the lexer must report end of input with this id.
	 */
	int EOF = 1;
	/**
	 * No constant uses 2. No case in the highlighter's switch names this id, so it falls back to
	 * the default style.
	 */
	int NULL_TREE_LOOKAHEAD = 3;
	int ASSERT = 4;
	int IF = 5;
	int THEN = 6;
	int ELSE = 7;
	int IDENT = 8;
	int COMMA = 9;
	int OR = 10;
	int AND = 11;
	int IMPL = 12;
	int EQU = 13;
	int ALLOF = 14;
	int NONEOF = 15;
	int SOMEOF = 16;
	int EXACTLYONEOF = 17;
	int AS = 18;
	int IN = 19;
	int LIST = 20;
	int LBRACKET = 21;
	int RBRACKET = 22;
	int ENUMERATE = 23;
	int WITH = 24;
	int WITHOUT = 25;
	int NOT = 26;
	int LPAREN = 27;
	int RPAREN = 28;
	int IDENT_BOOL = 29;
	int STRING_BOOL = 30;
	int TRUE = 31;
	int FALSE = 32;
	int SLASH = 33;
	int BACKSLASH = 34;
	int STAR = 35;
	int QUESTION = 36;
	int PLUS = 37;
	int SEMICOLON = 38;
	int COLON = 39;
	int AT = 40;
	int NUMBER = 41;
	int EXACTLY = 42;
	int GREATERTHAN = 43;
	int LESSTHAN = 44;
	int GREATEROREQUAL = 45;
	int LESSOREQUAL = 46;
	int RANGE = 47;
	int FLOAT = 48;
	int DEFINE = 49;
	int ASSIGN = 50;
	int DECLARE = 51;
	int BUILTINMACRORELEASES = 52;
	int BUILTINMACROUNTIL = 53;
	int BUILTINMACROSINCE = 54;
	int BUILTINMACROUNTILINPAST = 55;
	int BUILTINMACROTRIGGERED = 56;
	int BUILTINMACRORELEASESINPAST = 57;
	int BUILTINMACROUPTO = 58;
	int BUILTINMACROFROM = 59;
	int BUILTINMACROBEFORE = 60;
	int BUILTINMACROAFTER = 61;
	int BUILTINMACROBETWEENINPAST = 62;
	int BUILTINMACROUPTOINPAST = 63;
	int BUILTINMACROFROMINPAST = 64;
	int BUILTINMACROBETWEEN = 65;
	int BUILTINMACROREJECTON = 66;
	int BUILTINMACROACCEPTON = 67;
	int BUILTINMACROAND = 68;
	int BUILTINMACROOR = 69;
	int BUILTINMACROIMPLIES = 70;
	int BUILTINMACROEQUALS = 71;
	int BUILTINMACROALWAYS = 72;
	int BUILTINMACRONEVER = 73;
	int BUILTINMACROEVENTUALLY = 74;
	int BUILTINMACRONEXT = 75;
	int BUILTINMACROHISTORICALLY = 76;
	int BUILTINMACROALWAYSINPAST = 77;
	int BUILTINMACRONEVERINPAST = 78;
	int BUILTINMACROONCE = 79;
	int BUILTINMACROEVENTUALLYINPAST = 80;
	int BUILTINMACROPREVIOUS = 81;
	int BUILTINMACRONEXTINPAST = 82;
	int BUILTINMACROINCLUSIVE = 83;
	int BUILTINMACROEXCLUSIVE = 84;
	int BUILTINMACROOPTIONAL = 85;
	int BUILTINMACROREQUIRED = 86;
	int BUILTINMACROWEAK = 87;
	int BUILTINMACROINCL = 88;
	int BUILTINMACROEXCL = 89;
	int BUILTINMACROOPT = 90;
	int BUILTINMACROREQ = 91;
	int BUILTINMACRONOT = 92;
	int BUILTINMACRONEXTN = 93;
	int BUILTINMACROOCCURRING = 94;
	int BUILTINMACROHOLDING = 95;
	int BUILTINMACROPREVIOUSN = 96;
	int BUILTINMACRONEXTNINPAST = 97;
	int BUILTINMACROOCCURRINGINPAST = 98;
	int BUILTINMACROHOLDINGINPAST = 99;
	int BUILTINMACROTIMED = 100;
	/**
	 * WS reaches the highlighter only because its constructor turns off whitespace skipping, so
	 * gaps get whitespaceStyle instead of being left unstyled.
	 */
	int WS = 101;
	int SL_COMMENT = 102;
	/**
	 * FRACT, IDENT_REF, PURE_IDENT and STRING_ESC have no case in the highlighter's switch, so any
	 * such token gets the default style.
	 */
	int FRACT = 103;
	int IDENT_REF = 104;
	int PURE_IDENT = 105;
	int STRING_ESC = 106;
}
