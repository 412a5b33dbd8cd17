-- Documents: the document types the Doc applet names by index: 8 and 9 carry file
-- attachments and a release date (DocEditPanel, DocMaintPanel), 11 and 12 are the static and help
-- documents (DocViewPanel's views, NewDocumentDlg's buttons).
INSERT INTO TIGRIS.TYPEDOCUMENT (DOCTYPEIND, DESCRIPT, LANGUAGEIND) VALUES (8, 'Software Download', 1), (9, 'Driver Download', 1),
  (11, 'Static HTML', 1), (12, 'Help', 1);
-- Type 4 is the type a new draft starts with (WebDocument), e.g. the document DocMaintPanel pastes from the
-- clipboard; the editor's type form looks it up.
INSERT INTO TIGRIS.TYPEDOCUMENT (DOCTYPEIND, DESCRIPT, LANGUAGEIND) VALUES (4, 'Service Hints and Tips', 1);
-- The logon user is in team 1 (Quest, QUESTDEV-9-user.sql), which holds the document authorities the
-- Doc applet checks: 4 create, 5 publish, 39 unlock, 64 translate, 65 do-not-translate, and 61 export and
-- import of translations (per language: French, German, Spanish).
INSERT INTO TIGRIS.USERGROUPAUTH (AUTHIND, LANGUAGEIND, USERGROUP, CHANGEDTIME, DBUSER) VALUES
  (4, 1, 1, CURRENT TIMESTAMP, 'QUEST'), (5, 1, 1, CURRENT TIMESTAMP, 'QUEST'), (39, 1, 1, CURRENT TIMESTAMP, 'QUEST'),
  (64, 1, 1, CURRENT TIMESTAMP, 'QUEST'), (65, 1, 1, CURRENT TIMESTAMP, 'QUEST'),
  (61, 2, 1, CURRENT TIMESTAMP, 'QUEST'), (61, 3, 1, CURRENT TIMESTAMP, 'QUEST'), (61, 4, 1, CURRENT TIMESTAMP, 'QUEST');
-- English is a document language too: the language lists that ask for English with the translatable
-- ones (TypeList.getTranslatableLanguages(.., true), used by the Doc applet's delete and complete
-- authority checks) take it only when it is marked translatable.
UPDATE TIGRIS.TYPELANGUAGE SET TRANSLATABLE = 'Y' WHERE LANGUAGEIND = 1;
-- Geography 4, which the document test programs mark as ALL (common.quest.doc.DocSaveTest,
-- DocDraftSaveTest: LocaleRec.addGeography(4)).
INSERT INTO TIGRIS.TYPEGEOGRAPHY (GEOIND, DESCRIPT, DBUSER, CHANGEDTIME) VALUES (4, 'Latin America', 'QUEST', CURRENT TIMESTAMP);
