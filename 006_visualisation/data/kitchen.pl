% The things of the kitchen and their classes, for the Prolog queries of the visualisation.
:- use_module(library(semweb/rdf_db)).
:- rdf_register_prefix(kitchen, 'http://example.org/kitchen#').
:- rdf_assert(kitchen:'Cupboard0', rdf:type, kitchen:'Cupboard').
:- rdf_assert(kitchen:'Cupboard1', rdf:type, kitchen:'Cupboard').
:- rdf_assert(kitchen:'Drawer0', rdf:type, kitchen:'Drawer').
:- rdf_assert(kitchen:'Drawer1', rdf:type, kitchen:'Drawer').
:- rdf_assert(kitchen:'Stove0', rdf:type, kitchen:'Stove').
:- rdf_assert(kitchen:'Table0', rdf:type, kitchen:'Table').
